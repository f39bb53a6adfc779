package unnamed;

/**
 * One message received on a stream.
 */
public final class Message {
    public final byte[] payload;

    public Message(byte[] payload) {
        this.payload = payload;
    }
}
