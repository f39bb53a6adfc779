/*
 * Converts an OkHttp response body into a T using a Gson type adapter. It fails when any JSON
 * follows the value, and it closes the body on every path.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

public final class JsonResponseConverter<T> implements BodyConverter {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object o) throws IOException {
        ResponseBody value = (ResponseBody) o;
        Gson gson = this.gson;
        Reader reader = value.charStream();
        JsonReader jsonReader = gson.newJsonReader(reader);
        // newJsonReader gives the reader Gson's leniency setting.
        try {
            T result = adapter.read(jsonReader);
            // Trailing content fails here instead of being dropped silently, so {"a":1}{"b":2} is
            // an error.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs after a successful read and after any exception, so the body is closed either
            // way.
            value.close();
        }
    }
}
