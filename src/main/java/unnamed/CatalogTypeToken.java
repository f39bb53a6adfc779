/*
 * Gives Gson the catalog-item list type that getCatalogList deserializes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CatalogTypeToken extends TypeToken<List<? extends CatalogItem>> {
}
