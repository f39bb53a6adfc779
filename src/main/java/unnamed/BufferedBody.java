package unnamed;

/**
 * A body held in memory.
 */
public final class BufferedBody extends Body {
    public final byte[] data;

    public BufferedBody(byte[] data) {
        this.data = data;
    }
}
