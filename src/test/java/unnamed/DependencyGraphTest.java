/*
 * Builds a DependencyGraph from an empty Payload, the application context and a factory that
 * numbers its calls. It checks that sessions are distinct yet share the graph, that
 * serviceProvider calls the factory once, that SgaProvider returns one instance, and that
 * ConfigIntSupplier reads the low 32 bits of FlagHolder.store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DependencyGraphTest {
    @Test
    public void sessionsShareTheGraphAndProvidersMemoize() {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger made = new AtomicInteger();
        // Each factory call returns "service n", with n counting calls, so the text shows how many
        // times it ran.
        DependencyGraph graph = new DependencyGraph(new Payload(new byte[0]), context, ctx -> "service " + made.incrementAndGet());
        SessionComponent first = graph.newSession();
        SessionComponent second = graph.newSession();
        assertNotSame(first, second);
        assertSame(graph, first.graph);
        assertSame(graph, second.graph);
        assertEquals("service 1", graph.serviceProvider.get());
        // Still "service 1": the provider keeps its first result instead of calling the factory
        // again.
        assertEquals("service 1", graph.serviceProvider.get());
        assertSame(SgaProvider.INSTANCE.get(), SgaProvider.INSTANCE.get());
        FlagHolder.store.setValue((1L << 32) + 7);
        // The stored value is 2^32 + 7 = 4294967303; the supplier yields 7, its low 32 bits.
        assertEquals(7, ConfigIntSupplier.INSTANCE.get());
    }
}
