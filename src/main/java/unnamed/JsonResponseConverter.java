package unnamed;

import java.io.Reader;

/**
 * Reads an HTTP body as one JSON value through the adapter, using the provider's leniency setting.
 */
public final class JsonResponseConverter<T> implements BodyConverter {
    public final GsonProvider gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseConverter(GsonProvider gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object o) {
        HttpBody value = (HttpBody) o;
        GsonProvider gson = this.gson;
        Reader reader = value.charStream();
        JsonTokenReader jsonReader = new JsonTokenReader(reader);
        jsonReader.lenient = gson.lenient;
        try {
            T result = adapter.read(jsonReader);
            // Anything left after the value is an error, not silently ignored.
            if (jsonReader.peek() != JsonTokenType.END_DOCUMENT) {
                throw new ParseException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed whether reading succeeds or throws.
            value.close();
        }
    }
}
