/*
 * Sizes and fills an open-addressing hash table. chooseTableSize picks a power of two kept under
 * 70% full. construct places each element by linear probing from its smeared hash, drops
 * duplicates, and returns an empty, singleton or table-backed set.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Objects;

/**
 * A set that cannot change after it is built.
 */
public abstract class ImmutableSet extends AbstractSet<Object> {
    private static final int MAX_TABLE_SIZE = 1 << 30;
    private static final double DESIRED_LOAD_FACTOR = 0.7;
    /**
     * 751,619,276 elements; from here on the table is fixed at 2^30 slots.
     */
    private static final int CUTOFF = (int) (MAX_TABLE_SIZE * DESIRED_LOAD_FACTOR);

    /** The power-of-two hash table size that keeps setSize elements under the load factor. */
    public static int chooseTableSize(int setSize) {
        // Sizes 0 and 1 are raised to 2, which yields the minimum table of 4.
        setSize = Math.max(setSize, 2);
        if (setSize < CUTOFF) {
            // setSize 5 gives 8, since 8 × 0.7 = 5.6 covers 5. setSize 6 also starts at 8, and the
            // loop doubles it to 16.
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * DESIRED_LOAD_FACTOR < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        if (setSize >= MAX_TABLE_SIZE) {
            throw new IllegalArgumentException("collection too large");
        }
        return MAX_TABLE_SIZE;
    }

    /**
     * Builds a set of the first n elements, dropping duplicates; the unique elements are moved to
     * the front of the array.
     */
    public static ImmutableSet construct(int n, Object[] elements) {
        if (n == 0) {
            return RegularImmutableSet.EMPTY;
        }
        if (n == 1) {
            return new SingletonImmutableSet(elements[0]);
        }
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
            // A null element throws NullPointerException.
            Object element = Objects.requireNonNull(elements[i]);
            int hash = element.hashCode();
            // The table stays under 70% full, so probing always reaches an empty slot and the loop
            // ends.
            for (int j = Hashing.smear(hash); ; j++) {
                int index = j & mask;
                Object value = table[index];
                if (value == null) {
                    elements[uniques++] = element;
                    table[index] = element;
                    // Only unique elements add their hash, so hashCode is the sum that
                    // Set.hashCode defines.
                    hashCode += hash;
                    break;
                } else if (value.equals(element)) {
                    break;
                }
            }
        }
        Arrays.fill(elements, uniques, n, null);
        if (uniques == 1) {
            return new SingletonImmutableSet(elements[0]);
        } else if (chooseTableSize(uniques) < tableSize / 2) {
            return construct(uniques, elements);
        }
        int length = elements.length;
        // The array is trimmed only when uniques fill less than three quarters of it. For example,
        // length 8 with 5 uniques is below 6, so it is copied down to 5.
        Object[] unique = uniques < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniques) : elements;
        return new RegularImmutableSet(unique, hashCode, table, mask, uniques);
    }
}
