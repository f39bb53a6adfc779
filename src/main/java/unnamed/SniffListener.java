package unnamed;

import java.util.Map;

/** Receives the media requests that VideoWebClient sniffs, with the page they came from. */
public interface SniffListener {
    void onMatch(String url, Map<String, String> headers, String pageUrl, String pageTitle);
}
