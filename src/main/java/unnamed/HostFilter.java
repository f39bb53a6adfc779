package unnamed;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;

/**
 * Hosts whose requests VideoWebClient answers with an empty body: ad and tracking servers.
 */
public final class HostFilter {

    public static final Lazy<HostFilter> instance = LazyKt.lazy(HostFilter::new);

    public final ArrayList<Regex> patterns = new ArrayList<>();

    private HostFilter() {
        for (String pattern : new String[]{"doubleclick\\.net$", "googlesyndication\\.com$",
                "googleadservices\\.com$", "cnzz\\.com$", "umeng\\.com$"}) {
            patterns.add(new Regex(pattern));
        }
    }
}
