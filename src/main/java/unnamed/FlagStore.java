package unnamed;

/**
 * Holds a numeric config flag.
 */
public final class FlagStore {
    private volatile long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
