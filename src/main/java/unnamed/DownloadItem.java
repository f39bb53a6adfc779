package unnamed;

/**
 * A pending download, pushed on AppSettings.downloadStack.
 */
public class DownloadItem {
}
