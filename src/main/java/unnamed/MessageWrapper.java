package unnamed;

/**
 * A received message as handed to a Callback.Listener.
 */
public final class MessageWrapper {
    public final Message message;

    public MessageWrapper(Message message) {
        this.message = message;
    }
}
