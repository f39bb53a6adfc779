package unnamed;

/**
 * A pending download, pushed on AppSettings.downloadStack.
 */
public class DownloadItem {
    private final String url;

    public DownloadItem(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DownloadItem(" + url + ")";
    }
}
