package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * A builder that keeps its elements in a growing array. After forceCopy is set (the array was
 * handed to a built collection), the next append copies the array first.
 */
public abstract class ArrayBuilderBase extends CollectionBuilder {
    Object[] contents;
    int size;
    boolean forceCopy;

    public ArrayBuilderBase(int initialCapacity) {
        this.contents = new Object[initialCapacity];
    }

    private void ensureCapacity(int minCapacity) {
        if (contents.length < minCapacity) {
            int capacity = contents.length + (contents.length >> 1) + 1;
            if (capacity < minCapacity) {
                capacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            contents = Arrays.copyOf(contents, capacity < 0 ? Integer.MAX_VALUE : capacity);
            forceCopy = false;
        } else if (forceCopy) {
            contents = contents.clone();
            forceCopy = false;
        }
    }

    public final void appendElement(Object element) {
        Objects.requireNonNull(element);
        ensureCapacity(size + 1);
        contents[size++] = element;
    }

    public final void appendAll(Iterable elements) {
        if (elements instanceof Collection) {
            ensureCapacity(size + ((Collection) elements).size());
        }
        for (Object element : elements) {
            appendElement(element);
        }
    }
}
