package unnamed;

/**
 * Reads a parsed value (for Gson, a JsonElement) into a Java object.
 */
public interface Converter {
    <T> T readValue(Object source, Class<T> type, Options options);

    Object readValueWithType(Object source, ValueType valueType);
}
