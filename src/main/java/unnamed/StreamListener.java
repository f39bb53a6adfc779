package unnamed;

/**
 * Receives a stream call's headers, messages and closing status.
 */
public abstract class StreamListener {
    public abstract void onHeaders(Headers headers);

    public abstract void onMessage(Message message);

    public abstract void onStatus(int status);
}
