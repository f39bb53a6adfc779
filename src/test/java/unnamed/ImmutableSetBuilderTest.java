/*
 * Exercises ImmutableSetBuilder and the set types it produces, along with NonNullKeyPredicate. The
 * builder must drop duplicates while keeping first-insertion order, and its set must hash like a
 * HashSet of the same elements. It must also return the shared EMPTY set for no elements and a
 * SingletonImmutableSet for one distinct element. The second test adds more elements than the
 * builder's initial table holds, to check that deduplication still works after that point.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmutableSetBuilderTest {
    @Test
    public void dedupsKeepingOrderAndHashSum() {
        ImmutableSetBuilder builder = new ImmutableSetBuilder(4);
        builder.add("b");
        builder.add("a");
        // b and a are already present, so only c is new and the order stays b, a, c.
        ImmutableSet set = builder.addAll(Arrays.asList("b", "c", "a")).build();
        assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(set));
        // A set's hash code is the sum of its element hashes, so iteration order cannot change it.
        assertEquals(new HashSet<>(set).hashCode(), set.hashCode());
        assertTrue(set.contains("c") && !set.contains("d"));
    }

    @Test
    public void fallsBackWithoutTableAndBuildsSmallSets() {
        ImmutableSetBuilder builder = new ImmutableSetBuilder(1);
        // i % 7 cycles through 0 to 6, so twenty adds leave seven distinct values in first-seen
        // order.
        for (int i = 0; i < 20; i++) {
            builder.add(i % 7); // the 4th element outgrows the table, which is dropped
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6), new ArrayList<>(builder.build()));
        assertSame(RegularImmutableSet.EMPTY, new ImmutableSetBuilder(2).build());
        ImmutableSetBuilder one = new ImmutableSetBuilder(2);
        one.add("x");
        // The second add of x is a duplicate, so one distinct element remains.
        one.add("x");
        assertTrue(one.build() instanceof SingletonImmutableSet);
    }

    @Test
    public void predicateKeepsNonNullKeys() {
        assertTrue(NonNullKeyPredicate.INSTANCE.apply(new SimpleEntry<>("k", null)));
        assertFalse(NonNullKeyPredicate.INSTANCE.apply(new SimpleEntry<>(null, "v")));
    }
}
