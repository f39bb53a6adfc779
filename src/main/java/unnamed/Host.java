package unnamed;

/**
 * Holds the object a listener is bound to.
 */
public final class Host {
    public Object target;

    public Host(Object target) {
        this.target = target;
    }
}
