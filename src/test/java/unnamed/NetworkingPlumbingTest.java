/*
 * Covers two small networking adapters. BodyProvider wraps a byte supplier into a buffered request
 * body, and buildUnchecked turns the supplier's IOException into IllegalStateException that
 * carries only the message. CallbackStreamListener forwards stream events to a Callback.Listener,
 * and the test checks that headers and messages reach it in the order they arrive.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkingPlumbingTest {
    @Test
    public void bodyProviderBuildsAndRethrowsMessageOnly() throws IOException {
        // build() must return a BufferedBody whose data is exactly the bytes the supplier
        // returned.
        assertArrayEquals(new byte[] {1}, ((BufferedBody) new BodyProvider(() -> new byte[] {1}).build()).data);
        BodyProvider failing = new BodyProvider(() -> { throw new IOException("gone"); });
        IllegalStateException e = assertThrows(IllegalStateException.class, failing::buildUnchecked);
        assertEquals("gone", e.getMessage());
        // The cause is dropped, so the message text is all that survives the rethrow.
        assertNull(e.getCause());
    }

    @Test
    public void streamListenerForwardsHeadersAndMessages() {
        List<Object> got = new ArrayList<>();
        CallbackStreamListener listener = new CallbackStreamListener(new Callback.Listener() {
            public void onMetadata(Metadata metadata) { got.add(metadata.values); }
            public void onMessage(MessageWrapper wrapper) { got.add(wrapper.message); }
        }, "stream");
        Map<String, String> headers = Collections.singletonMap("k", "v");
        Message message = new Message(new byte[0]);
        listener.onHeaders(new Headers(headers));
        listener.onMessage(message);
        // The status call adds nothing to got, so the expected list holds only the headers map and
        // the message.
        listener.onStatus(500);
        assertEquals(Arrays.asList(headers, message), got);
    }
}
