/*
 * Builds an ImmutableSet and removes duplicates as elements arrive, using an open-addressed hash
 * table kept beside the base class's element array. While elements fit the table, each one is
 * probed and skipped if it equals one already stored. Once the table is too small, or after a bulk
 * append, the table is dropped, and build then rehashes through ImmutableSet.construct.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ImmutableSetBuilder extends ArrayBuilderBase {
  public Object[] table;

  public int hashCodeSum;

  @Override
  public final CollectionBuilder add(Object e) {
    addItem(e);
    return this;
  }

  public final ImmutableSetBuilder addAll(Iterable iterable) {
    // While the table is in use, each element is probed. Without it, elements are appended in
    // bulk.
    if (table != null) {
      for (Object o : iterable) {
        addItem(o);
      }
    } else {
      appendAll(iterable);
    }
    return this;
  }

  public ImmutableSetBuilder(int expectedSize) {
    super(expectedSize);
    // The table is sized up front from expectedSize.
    table = new Object[ImmutableSet.chooseTableSize(expectedSize)];
  }

  public final ImmutableSetBuilder addItem(Object e) {
    Objects.requireNonNull(e);
    int tableLength;
    // Once chooseTableSize for the current count exceeds the table length, the table is abandoned
    // and later elements are appended unchecked.
    if (table == null || ImmutableSet.chooseTableSize(size) > (tableLength = table.length)) {
      table = null;
      appendElement(e);
    } else {
      int hashCode = e.hashCode();
      int probe = Hashing.smear(hashCode);
      while (true) {
        // Uses linear probing, and the mask needs a power-of-two length. For example, length 8 and
        // a smeared hash of 13 give slot 5, then slot 6 if slot 5 holds a different element.
        int index = probe & (tableLength - 1);
        Object[] currentTable = table;
        Object existing = currentTable[index];
        if (existing == null) {
          currentTable[index] = e;
          // Only newly stored elements add to the hash sum, so it always equals the sum over the
          // distinct elements.
          this.hashCodeSum += hashCode;
          appendElement(e);
          break;
        } else if (existing.equals(e)) {
          break;
        }
        probe = index + 1;
      }
    }
    return this;
  }

  public final ImmutableSet build() {
    Object element;
    ImmutableSet result;
    Object[] hashTable;
    int count = size;
    if (count == 0) {
      return RegularImmutableSet.EMPTY;
    }
    if (count == 1) {
      element = contents[0];
      Objects.requireNonNull(element);
      return new SingletonImmutableSet(element);
    }
    // The table is reused only when its length is exactly what chooseTableSize picks for the final
    // count.
    if (table == null || ImmutableSet.chooseTableSize(count) != table.length) {
      result = ImmutableSet.construct(size, contents);
      size = result.size();
    } else {
      int currentSize = size;
      Object[] elements = this.contents;
      int length = elements.length;
      // The array is trimmed only when it is less than three quarters full. With length 16 the
      // threshold is 12, so 10 elements are copied while 13 share the array.
      Object[] copyOf = (currentSize < (length >> 1) + (length >> 2)) ? Arrays.copyOf(elements, currentSize) : elements;
      hashTable = table;
      result = new RegularImmutableSet(copyOf, hashCodeSum, hashTable, hashTable.length - 1, this.size);
    }
    // After this, the builder no longer writes into the table that the set now holds, and later
    // adds take the append path.
    forceCopy = true;
    table = null;
    return result;
  }
}
