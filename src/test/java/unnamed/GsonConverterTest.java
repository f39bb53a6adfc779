/*
 * Checks the Gson-backed conversion layer from two sides. GsonConverter turns parsed JSON trees
 * into objects, including generic lists described by a ValueType, and JsonResponseConverter reads
 * an HTTP response body through a Gson type adapter. The converter cases cover a single object, a
 * parameterized list, a null tree passing through as null, and a shape mismatch coming out as
 * ConverterException. The body case shows that a lenient reader still refuses a second document
 * after the first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterTest {
    static class Item {
        String name;
        int n;
    }

    @Test
    public void readsObjectsAndListsAndNull() {
        GsonConverter c = new GsonConverter();
        assertEquals("a", c.readValue(JsonParser.parseString("{\"name\":\"a\"}"), Item.class, new Options()).name);
        // TypeToken.getParameterized keeps Item as the element type, so each array entry becomes
        // an Item; items.get(1).n then reads 3 from the second object.
        ValueType listType = new ValueType(TypeToken.getParameterized(List.class, Item.class).getType());
        List<Item> items = (List<Item>) c.readValueWithType(JsonParser.parseString("[{\"n\":1},{\"n\":3}]"), listType);
        assertEquals(3, items.get(1).n);
        assertNull(c.readValueWithType(null, listType));
        // An array given where an object type is expected must surface as ConverterException, not
        // as some other exception type.
        assertThrows(ConverterException.class, () -> c.readValue(JsonParser.parseString("[1]"), Item.class, new Options()));
    }

    @Test
    public void bodyConverterRejectsTrailingContent() throws Exception {
        Gson gson = new GsonBuilder().setLenient().create(); // a lenient reader reaches the trailing check
        JsonResponseConverter<Item> conv = new JsonResponseConverter<>(gson, gson.getAdapter(Item.class));
        MediaType json = MediaType.get("application/json");
        assertEquals(5, ((Item) conv.convert(ResponseBody.create("{\"n\":5}", json))).n);
        // The body is one object followed by a second document, {}; the first object reads as
        // before, and the leftover content makes convert throw JsonIOException with the fixed
        // message below.
        JsonIOException e = assertThrows(JsonIOException.class, () -> conv.convert(ResponseBody.create("{\"n\":5} {}", json)));
        assertEquals("JSON document was not fully consumed.", e.getMessage());
    }
}
