package unnamed;

/**
 * A catalog entry (Gson model); id "-1" marks a placeholder that is never saved.
 */
public class CatalogItem {
    private String id;
    private String name;

    public CatalogItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
