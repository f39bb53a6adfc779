package unnamed;

/**
 * A theme of a source (Gson model), cached per source id.
 */
public class ThemeItem {
    private String id;
    private String name;

    public ThemeItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
