package unnamed;

import java.util.List;

/**
 * getCatalogList passes getType() from this when reading "YGCatalogList".
 */
public final class CatalogTypeToken extends x85<List<? extends CatalogItem>> {
}
