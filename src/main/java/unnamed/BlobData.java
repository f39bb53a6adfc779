package unnamed;

/**
 * A named blob sent to or fetched from IAppService.
 */
public final class BlobData {
    public final String name;
    public final byte[] bytes;

    public BlobData(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }
}
