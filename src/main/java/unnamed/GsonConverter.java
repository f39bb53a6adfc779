/*
 * Turns already-parsed Gson JsonElement trees into Java objects, either for a plain Class or for
 * the type carried by a ValueType. Each read gets a TypeAdapter from a new Gson, feeds it a
 * JsonTreeReader over the element, and wraps any failure in ConverterException. The constructor
 * touches a Gson class before the supplier is created.
 */
package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

public final class GsonConverter implements Converter {
    public static final Logger LOG = Logger.getLogger(GsonConverter.class.getName());

    public final GsonSupplier gsonSupplier;

    public GsonConverter() {
        try {
            // This unreachable throw lets the compiler accept the ClassNotFoundException catch
            // below.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Touches a Gson static so a missing Gson shows up here.
            FieldNamingPolicy probe = FieldNamingPolicy.IDENTITY;
            this.gsonSupplier = new GsonSupplier();
        } catch (ClassNotFoundException ex) {
            LOG.severe("Gson not found on path");
            throw new SerializationException("Gson not found on path", ex);
        }
    }

    @Override
    public final <T> T readValue(Object source, Class<T> type, Options options) {
        try {
            // An unset supplier fails here with NullPointerException, which the outer catch wraps.
            Objects.requireNonNull(gsonSupplier);
            TypeAdapter<T> adapter = new Gson().getAdapter(type);
            // A source of any other type throws ClassCastException, which the outer catch wraps in
            // ConverterException.
            JsonElement element = (JsonElement) source;
            try {
                return adapter.read(new JsonTreeReader(element));
            } catch (IOException ex) {
                // IOException is rethrown as JsonIOException and then wrapped again by the outer
                // catch, so callers see only ConverterException.
                throw new JsonIOException(ex);
            }
        } catch (Exception ex) {
            throw new ConverterException(ex);
        }
    }

    @Override
    public final Object readValueWithType(Object source, ValueType valueType) {
        // Unlike readValue, a null source returns null before any Gson work.
        if (source == null) {
            return null;
        } else {
            try {
                Objects.requireNonNull(gsonSupplier);
                // TypeToken.get keeps any generic parameters in valueType.type, unlike the
                // Class-only lookup in readValue.
                TypeAdapter<?> adapter = new Gson().getAdapter(TypeToken.get(valueType.type));
                JsonElement element = (JsonElement) source;
                try {
                    return adapter.read(new JsonTreeReader(element));
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                }
            } catch (Exception ex) {
                throw new ConverterException(ex);
            }
        }
    }
}
