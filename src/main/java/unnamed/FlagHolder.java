/*
 * Holds the single FlagStore that ConfigManager.instance supplies.
 */
package unnamed;

public final class FlagHolder {
    public static final FlagStore store = new FlagStore();
}
