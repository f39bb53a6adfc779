package unnamed;

/**
 * Told when a sub-item of a nested setting row is tapped.
 */
public interface SettingCallback {
    void onSubItemClick(Object subItem, int position);
}
