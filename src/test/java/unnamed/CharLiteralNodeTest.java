/*
 * Checks that CharLiteralNode writes its character HTML-escaped to an OutputSink built with true
 * and unescaped to one built with false, whatever its first argument holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharLiteralNodeTest {
    @Test
    public void writesItsLiteralInTheSinksEscapeMode() {
        CharLiteralNode node = new CharLiteralNode('<');
        OutputSink keeping = new OutputSink(true);
        OutputSink plain = new OutputSink(false);
        node.write("ignored", EscapeMode.HTML, null, keeping);
        node.write("ignored", EscapeMode.HTML, null, plain);
        // The same node and mode give "&lt;" or "<" depending only on the sink's flag.
        assertEquals("&lt;", keeping.toString());
        assertEquals("<", plain.toString());
    }
}
