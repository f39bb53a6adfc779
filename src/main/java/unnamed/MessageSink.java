package unnamed;

/**
 * Marks a receiver of messages.
 */
public interface MessageSink {
}
