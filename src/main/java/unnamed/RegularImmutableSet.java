/*
 * Holds elements in an array for iteration, with a separate hash table for lookups and a
 * precomputed hash code; only the first size array elements belong to the set.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/**
 * An immutable set of the first size elements, looked up through an open-addressing hash table.
 */
public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(new Object[0], 0, new Object[0], 0, 0);

    private final Object[] elements;
    private final int hashCode;
    private final Object[] table;
    private final int mask;
    private final int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public boolean contains(Object target) {
        if (target == null || table.length == 0) {
            return false;
        }
        // Probing starts at Hashing.smear of the target's hash and moves one slot at a time,
        // masked into the table, until an empty slot (absent) or an equal element. For example,
        // with mask 7, a start of 13 checks slots 5, 6 and 7, then wraps to 0.
        for (int i = Hashing.smear(target.hashCode()); ; i++) {
            Object candidate = table[i & mask];
            if (candidate == null) {
                return false;
            } else if (candidate.equals(target)) {
                return true;
            }
        }
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.unmodifiableList(Arrays.asList(elements).subList(0, size)).iterator();
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
