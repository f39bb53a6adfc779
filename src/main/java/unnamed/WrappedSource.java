/*
 * Holds a Source of T elements in a WrapperBase subclass.
 */
package unnamed;

public final class WrappedSource<T> extends WrapperBase {
    public final Source<? extends T> source;

    public WrappedSource(Source source) {
        this.source = source;
    }
}
