/*
 * Checks that ConnectivityMonitor instances on one context share a single receiver for
 * CONNECTIVITY_ACTION. The first onStart registers it, a second onStart adds none, and it is
 * unregistered only when the last started monitor stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {
    @Test
    public void registersForFirstListenerAndUnregistersAfterLast() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        ConnectivityMonitor first = new ConnectivityMonitor(app, connected -> { });
        ConnectivityMonitor second = new ConnectivityMonitor(app, connected -> { });
        first.onStart();
        second.onStart();
        // Two started monitors still give one registered receiver.
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());
        first.onStop();
        // The receiver stays while the second monitor is still started.
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());
        second.onStop();
        assertEquals(0, shadowOf(app).getReceiversForIntent(change).size());
    }
}
