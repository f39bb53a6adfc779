package unnamed;

/**
 * A source of events.
 */
public interface EventSource {
    /** Told each event of a source. */
    interface EventListener {
        void onEvent(Event event);
    }
}
