package unnamed;

import android.webkit.WebViewClient;

import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;

/**
 * Base of the sniffing web client: one shared HTTP client and the test for media URLs.
 */
public class BaseWebClient extends WebViewClient {

    public static final Lazy<OkHttpClient> httpClient = LazyKt.lazy(OkHttpClient::new);

    // A media file or playlist extension at the end of the path, before any query.
    private static final Pattern MEDIA_URL = Pattern.compile(
            "\\.(m3u8|mp4|m4v|flv|f4v|mkv|mov|avi|webm|ts)(\\?.*)?$", Pattern.CASE_INSENSITIVE);

    public boolean isMatch(String url) {
        return url != null && MEDIA_URL.matcher(url).find();
    }
}
