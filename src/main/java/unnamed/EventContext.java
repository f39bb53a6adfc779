package unnamed;

/**
 * Consumes an event's payload.
 */
public interface EventContext {
    void accept(Object payload);
}
