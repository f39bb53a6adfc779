package unnamed;

/**
 * A video source of the catalogue: its language, id, own type and flags.
 */
public class SourceItem {
    public String language;
    public Long id;
    public int type;
    public boolean isSecondary;
    public boolean isFeatured;
    public boolean isRecommended;
}
