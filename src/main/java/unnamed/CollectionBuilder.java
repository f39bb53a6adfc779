package unnamed;

/**
 * Builds an immutable collection one element at a time.
 */
public abstract class CollectionBuilder {
    public abstract CollectionBuilder add(Object element);
}
