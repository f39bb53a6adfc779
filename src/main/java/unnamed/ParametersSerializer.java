package unnamed;

/**
 * One registered (de)serialization: the class it handles and the identifier it writes or reads.
 */
public final class ParametersSerializer {
    public final Class<?> type;
    public final ObjectIdentifier identifier;

    public ParametersSerializer(Class<?> type, ObjectIdentifier identifier) {
        this.type = type;
        this.identifier = identifier;
    }
}
