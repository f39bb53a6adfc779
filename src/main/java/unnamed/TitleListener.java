package unnamed;

/** Told by VideoWebClient when the page URL changes, with the page title. */
public interface TitleListener {
    void onTitleChanged(String url, String title);
}
