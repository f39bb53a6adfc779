package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class GsonConverter implements Converter {
    public static final Logger LOG = LoggerFactory.forClass(GsonConverter.class);

    public final GsonSupplier gsonSupplier;

    /**
     * A ClassNotFoundException here is logged and rethrown as SerializationException.
     */
    public GsonConverter() {
        try {
            // A catch clause for a checked exception needs a body that can throw it, and this dead
            // throw provides one.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Touches a Gson static so a missing Gson shows up here.
            GsonOption probe = GsonProvider.DEFAULT_OPTION;
            this.gsonSupplier = new GsonSupplier();
        } catch (ClassNotFoundException ex) {
            LOG.error();
            throw new SerializationException("Gson not found on path", ex);
        }
    }

    /**
     * Builds a new adapter on every call; gsonSupplier is only checked for null.
     */
    @Override
    public final <T> T readValue(Object source, Class<T> type, Options options) {
        try {
            Objects.requireNonNull(gsonSupplier);
            ValueAdapter adapter = new GsonProvider().adapterForClass(type);
            JsonSource element = (JsonSource) source;
            try {
                if (false) {
                    throw (IOException) null;
                }
                return (T) adapter.read(new JsonElementReader(element));
            } catch (IOException ex) {
                throw new ParseException(ex);
            }
        } catch (Exception ex) {
            // Every Exception, a wrapped IOException included, leaves as ConverterException.
            throw new ConverterException(ex);
        }
    }

    @Override
    public final Object readValueWithType(Object source, ValueType valueType) {
        // A null source gives null without building an adapter.
        if (source == null) {
            return null;
        } else {
            try {
                Objects.requireNonNull(gsonSupplier);
                // Resolves the adapter from valueType.type rather than a Class, so parameterized
                // types can be read.
                ValueAdapter adapter = new GsonProvider().adapterForType(JavaTypeFactory.get(valueType.type));
                JsonSource element = (JsonSource) source;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    return adapter.read(new JsonElementReader(element));
                } catch (IOException ex) {
                    throw new ParseException(ex);
                }
            } catch (Exception ex) {
                throw new ConverterException(ex);
            }
        }
    }
}
