/*
 * Each field is final and set only by the constructor, so a guide page cannot change once built.
 */
package unnamed;

/**
 * One page of the web-navigation guide.
 */
public class GuideItem {
    private final String imageUrl;
    private final String title;
    private final String info;

    public GuideItem(String imageUrl, String title, String info) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
