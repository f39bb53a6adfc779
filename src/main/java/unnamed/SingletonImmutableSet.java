/*
 * A one-element immutable set whose membership, iteration, size and hash all come from the single
 * stored element.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * An immutable set of one element.
 */
public final class SingletonImmutableSet extends ImmutableSet {
    private final Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public boolean contains(Object target) {
        // Matching goes through element.equals, so a null element is not supported as the stored
        // value.
        return element.equals(target);
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public int hashCode() {
        // Equals the element's own hash, which is the Set.hashCode sum rule for a set of one
        // element.
        return element.hashCode();
    }
}
