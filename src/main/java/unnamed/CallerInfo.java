package unnamed;

/**
 * Who calls IAppService: the calling app's package.
 */
public final class CallerInfo {
    public final String packageName;

    public CallerInfo(String packageName) {
        this.packageName = packageName;
    }
}
