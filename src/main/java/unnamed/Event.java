package unnamed;

/**
 * An event from an EventSource.
 */
public final class Event {
    public final int code;

    public Event(int code) {
        this.code = code;
    }
}
