/*
 * A shared Guava supplier that reads ConfigManager's current value on each get and boxes it as an
 * Integer.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class ConfigIntSupplier implements Supplier {
  public static final ConfigIntSupplier INSTANCE = new ConfigIntSupplier();

  @Override
  public final Object get() {
    return Integer.valueOf((int) ConfigManager.instance.get().getValue());
  }
}
