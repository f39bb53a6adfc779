package unnamed;

/**
 * The app's package name.
 */
public final class PackageNames {
    public static String getAppPackageName() {
        return FrameworkData.getAppContext().getPackageName();
    }
}
