package unnamed;

/**
 * A named blob sent to or fetched from IAppService.
 */
public final class BlobData {
}
