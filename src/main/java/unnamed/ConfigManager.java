package unnamed;

import com.google.common.base.Supplier;

/**
 * Supplies the current config flags.
 */
public final class ConfigManager {
    public static final Supplier<FlagStore> instance = () -> FlagHolder.store;
}
