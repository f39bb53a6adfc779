/*
 * Watches a WebView's resource requests to find video streams, block hosts and send chosen
 * requests through the shared OkHttp client. shouldInterceptRequest drives the flow: requests
 * accepted by the inherited isMatch are reported to the SniffListener through sniffMedia, and
 * hosts matching a HostFilter pattern get an empty response. It also fetches GETs whose address
 * starts with a keyword and converts them with toWebResponse, and it probes other URLs that don't
 * look like static files with fetchResponse. Directories found to serve no video go into the
 * static checkedPrefixes map, so later requests under them are not probed. onLoadResource reports
 * page changes to the TitleListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VideoWebClient extends BaseWebClient {

    public VideoWebClient(SniffListener listener, TitleListener titleListener) {
        this.listener = listener;
        this.titleListener = titleListener;
        // Read once from the lazily created shared filter; every request of this client is tested
        // against its patterns.
        this.hostFilter = HostFilter.instance.getValue();
        byte[] bytes = "".getBytes(Charsets.UTF_8);
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        // One instance is returned for every blocked request, so the WebView gets an empty
        // text/plain resource instead of the real one.
        this.blankResponse = new WebResourceResponse("text/plain", "utf-8", stream);
        // Starts empty so that the first resource load of a page always differs and gets reported.
        this.lastUrl = "";
        try {
            // Lower-case address prefixes without scheme or query; shouldInterceptRequest fetches
            // any request whose derived address starts with one of them.
            this.keywords = CollectionsKt.listOf(new String[]{"m.youku.com/alipay_video"});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public final void sniffMedia(WebView view, WebResourceRequest request) {
        // Read now on the calling thread; the block captures these headers together with the
        // request and the view.
        Map<String, String> headers = request.getRequestHeaders();
        // Without a lifecycle owner there is no scope to launch in, so the match is not reported
        // at all.
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(view);
        if (owner != null) {
            // reports the matched request to the listener on the view's lifecycle scope
            final class MatchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
                MatchBlock(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    ResultKt.throwOnFailure(result);
                    // Read when the block runs, not at launch, so a listener set to null in
                    // between receives nothing.
                    SniffListener listener = VideoWebClient.this.listener;
                    if (listener != null) {
                        String url = request.getUrl().toString();
                        listener.onMatch(url, headers, view.getUrl(), view.getTitle());
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    // Builds a fresh block for each start; the value argument is not used.
                    return (Continuation<Unit>) (Continuation) new MatchBlock(completion);
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    // Runs the body straight through because it never suspends.
                    MatchBlock block = (MatchBlock) (Object) create(scope, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    block.invokeSuspend(unit);
                    return unit;
                }
            }
            // Runs on the lifecycle scope rather than on the calling background thread, and the
            // scope cancels it when the owner is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MatchBlock(null));
        }

    }

    /**
     * Hands the response body to the WebView as an unread stream, taking the MIME type and charset
     * from the Content-Type header.
     */
    public final WebResourceResponse toWebResponse(Response netResponse) {
        WebResourceResponse response;
        String contentType = netResponse.header("Content-Type");
        if (contentType != null) {
            // Only a lowercase "charset=" found after the first character selects this branch;
            // otherwise the whole header, parameters included, is passed as the MIME type.
            if (StringsKt.indexOf(contentType, "charset=", 0, false) > 0) {
                // For "text/html; charset=UTF-8" this split gives ["text/html", "charset=UTF-8"],
                // so mimeType becomes "text/html".
                List parts = new Regex(";\\s*").split(contentType, 0);
                // drops trailing empty entries
                Collection keptParts = CollectionsKt.emptyList();
                ListIterator iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        // After previous(), nextIndex is the index of that last non-empty entry,
                        // so adding 1 gives the count to keep; ["a","b",""] keeps 2.
                        keptParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                        break;
                    }
                }
                String[] partArray = (String[]) keptParts.toArray(new String[0]);
                String mimeType = partArray[0];
                // The charset is taken from the part that starts with "charset=".
                String charsetPart = partArray[1];
                for (String part : partArray) {
                    if (StringsKt.startsWith(part, "charset=", false)) {
                        // A later match replaces an earlier one; the second part stays as the
                        // fallback only when no part matches.
                        charsetPart = part;
                    }
                }

                List charsetValues = new Regex("=").split(charsetPart, 0);
                Collection keptValues = CollectionsKt.emptyList();
                ListIterator valueIterator = charsetValues.listIterator(charsetValues.size());
                while (valueIterator.hasPrevious()) {
                    if (((String) valueIterator.previous()).length() != 0) {
                        keptValues = CollectionsKt.take(charsetValues, valueIterator.nextIndex() + 1);
                        break;
                    }
                }
                // Index 1 of "charset=UTF-8" split on "=" is "UTF-8"; any text after a further "="
                // is dropped.
                String charsetName = ((String[]) keptValues.toArray(new String[0]))[1];
                response = new WebResourceResponse(mimeType, charsetName, netResponse.body().byteStream());
            } else {
                response = new WebResourceResponse(contentType, null, netResponse.body().byteStream());
            }
        } else {
            // Without a Content-Type header the body is passed on as generic binary with no
            // encoding.
            response = new WebResourceResponse("application/octet-stream", null, netResponse.body().byteStream());
        }
        // The server's status goes on to the WebView, which rejects a 3xx and an empty reason phrase.
        String message = netResponse.message();
        if (netResponse.code() < 300 || netResponse.code() > 399) {
            response.setStatusCodeAndReasonPhrase(netResponse.code(), message.length() == 0 ? "Unknown error" : message);
        }

        return response;
    }

    /**
     * Repeats a GET to learn its Content-Type. Video or mpegurl responses are reported through
     * sniffMedia, other responses mark their directory as checked, and in both cases the fetched
     * body is returned to the WebView.
     */
    public final WebResourceResponse fetchResponse(WebView view, WebResourceRequest request) throws IOException {
        // The request's body is not at hand, so only a GET can be repeated; null leaves any other
        // method to the WebView.
        if (!StringsKt.equals(request.getMethod(), "get", true)) {
            return null;
        }
        Request.Builder builder = new Request.Builder();
        String requestUrl = request.getUrl().toString();
        builder.url(requestUrl);
        Map<String, String> requestHeaders = request.getRequestHeaders();
        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            String key = entry.getKey();
            // The names are compared case-sensitively, so these two headers are dropped only when
            // spelled exactly like this.
            if (key.equals("If-None-Match") || key.equals("If-Modified-Since")) {
                continue;
            }

            builder.addHeader(key, entry.getValue());
        }

        Request httpRequest = builder.build();
        // A synchronous call that blocks only this request's thread, because
        // shouldInterceptRequest runs off the main thread; an IOException reaches the caller.
        Response netResponse = BaseWebClient.httpClient.getValue().newCall(httpRequest).execute();
        String contentType = netResponse.header("Content-Type");
        if (contentType == null) {
            contentType = "";
        }
        // startsWith is case-sensitive, so "video/mp4" counts but "Video/mp4" does not;
        // "application/x-mpegurl" counts through contains.
        if (!StringsKt.startsWith(contentType, "video", false) && !StringsKt.contains(contentType, "mpegurl", false)) {
            String url = request.getUrl().toString();
            int lastIndexOfPrefix = StringsKt.lastIndexOf(url, '/', StringsKt.getLastIndex(url), false);
            // An index below 10 means the last '/' is in the scheme's "//" or ends a very short
            // host, so no directory prefix is recorded.
            if (10 <= lastIndexOfPrefix) {
                String prefix = url.substring(0, lastIndexOfPrefix + 1);
                // The prefix runs up to and including the last '/', so all files in one directory
                // share it; only the key's presence is ever checked.
                checkedPrefixes.put(prefix, Boolean.TRUE);
            }
        } else {
            // Media was found: it is reported, and the fetched body is still returned below.
            sniffMedia(view, request);
        }

        ResponseBody body = netResponse.body();
        if (body != null) {
            MediaType mediaType = body.contentType();
            // Keeps only type and subtype, because charset travels separately in encoding; a body
            // without a content type gets null for both.
            String mimeType = mediaType != null ? mediaType.type() + "/" + mediaType.subtype() : null;
            Charset charset;
            String encoding;
            if (mediaType != null && (charset = mediaType.charset(null)) != null) {
                encoding = charset.name();
            } else {
                encoding = null;
            }

            InputStream inputStream = body.byteStream();
            String message = netResponse.message();
            // Replaces an empty reason because this constructor rejects it, as it does a 3xx
            // status; such an exception sends the caller back to the default load.
            String reason = message == null || message.length() == 0 ? "Unknown error" : netResponse.message();

            HashMap<String, String> headers = new HashMap<>();
            Iterator<Pair<String, String>> iterator = netResponse.headers().iterator();
            while (iterator.hasNext()) {
                Pair<String, String> header = iterator.next();
                // The map holds one value per name, so a header that repeats keeps only its last
                // value.
                headers.put(header.getFirst(), header.getSecond());
            }
            return new WebResourceResponse(mimeType, encoding, netResponse.code(), reason, headers, inputStream);
        }
        // Returning null lets the WebView load the resource itself.
        return null;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Does nothing while AppSettings reports the first permission check, just as
        // shouldInterceptRequest does.
        if (AppSettings.INSTANCE.isFirstPermissionCheck()) {
            return;
        }

        // String.valueOf turns a null page URL into "null", which is then compared and stored like
        // any other value.
        if (view == null || Intrinsics.areEqual(String.valueOf(view.getUrl()), this.lastUrl)) {
            return;
        }

        this.lastUrl = String.valueOf(view.getUrl());
        TitleListener titleListener = this.titleListener;
        if (titleListener != null) {
            titleListener.onTitleChanged(this.lastUrl, view.getTitle());
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Order matters here: a blocked host returns before any keyword fetch or probe, but its sniff
     * report has already been launched by then.
     */
    @Override
    @SuppressLint("NewApi")
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        if (AppSettings.INSTANCE.isFirstPermissionCheck()) {
            return super.shouldInterceptRequest(view, request);
        }

        String scheme = request.getUrl().getScheme();
        // A URL without a scheme makes checkNotNull throw a NullPointerException here.
        Intrinsics.checkNotNull(scheme);

        // trims leading and trailing whitespace from the scheme
        boolean probe = false;
        int end = scheme.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // Characters up to code 32 count as blank; the loop moves start forward, then moves
            // end back, so " http " gives start 1, end 4 and "http".
            boolean blank = Intrinsics.compare(scheme.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!blank) {
                break;
            }
            end--;
        }
        String trimmedScheme = scheme.subSequence(start, end + 1).toString();

        String method = request.getMethod();
        Map<String, String> headerFields = request.getRequestHeaders();
        String url = request.getUrl().toString();
        boolean sniffable;
        if (this.listener != null) {
            String requestUrl = request.getUrl().toString();
            // A true result both reports the request and, further down, keeps it out of the probe.
            sniffable = isMatch(requestUrl);
            if (sniffable) {
                sniffMedia(view, request);
            }
        } else {
            sniffable = false;
        }

        if (request.getUrl() != null) {
            HostFilter hostFilter = this.hostFilter;
            String requestUrl = request.getUrl().toString();
            boolean blocked;
            if (requestUrl != null) {
                // Only the host is tested, so a pattern cannot block a single path of a site.
                String host = Uri.parse(requestUrl).getHost();
                if (host != null) {
                    try {
                        ArrayList<Regex> patterns = hostFilter.patterns;
                        blocked = false;
                        Iterator<Regex> iterator = patterns.iterator();
                        while (iterator.hasNext()) {
                            // containsMatchIn looks for the pattern anywhere in the host, so a
                            // pattern without anchors also matches subdomains and longer names.
                            if (iterator.next().containsMatchIn(host)) {
                                blocked = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure during matching lets the request through instead of blocking
                        // it.
                        blocked = false;
                    }
                } else {
                    blocked = false;
                }
            } else {
                blocked = false;
            }

            if (blocked) {
                return this.blankResponse;
            }
        }

        if ((StringsKt.equals(trimmedScheme, "http", true) || StringsKt.equals(trimmedScheme, "https", true))
                && StringsKt.equals(method, "get", true)) {
            List<String> keywords = this.keywords;
            Intrinsics.checkNotNull(keywords);
            String requestUrl = request.getUrl().toString();
            Locale locale = Locale.getDefault();
            // Lowercased with the device locale, so only lower-case keywords can match.
            String lowerUrl = requestUrl.toLowerCase(locale);

            // trims leading and trailing whitespace from the lower-cased url
            int urlEnd = lowerUrl.length() - 1;
            int urlStart = 0;
            boolean urlStartFound = false;
            while (urlStart <= urlEnd) {
                boolean blank = Intrinsics.compare(lowerUrl.charAt(!urlStartFound ? urlStart : urlEnd), 32) <= 0;
                if (!urlStartFound) {
                    if (!blank) {
                        urlStartFound = true;
                        continue;
                    }
                    urlStart++;
                    continue;
                }
                if (!blank) {
                    break;
                }
                urlEnd--;
            }
            String urlHostPart = lowerUrl.subSequence(urlStart, urlEnd + 1).toString();

            // strips the query and the scheme, leaving host and path
            String address;
            try {
                int queryIndex = StringsKt.indexOf(urlHostPart, '?', 0, false);
                if (queryIndex != -1) {
                    urlHostPart = urlHostPart.substring(0, queryIndex);
                }

                int schemeIndex = StringsKt.indexOf(urlHostPart, "//", 0, false);
                if (schemeIndex != -1) {
                    schemeIndex += 2;
                    urlHostPart = urlHostPart.substring(schemeIndex);
                }

                address = StringsKt.trim(urlHostPart).toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure leaves an empty address, which counts as no match below.
                address = "";
            }

            boolean keywordMatched = false;
            if (!StringsKt.isBlank(address)) {
                Iterator<String> iterator = keywords.iterator();
                while (iterator.hasNext()) {
                    if (StringsKt.startsWith(address, iterator.next(), false)) {
                        keywordMatched = true;
                        break;
                    }
                }
            }

            if (keywordMatched) {
                String targetUrl = request.getUrl().toString();
                if (StringsKt.endsWith(targetUrl, "/favicon.ico", false)) {
                    // Favicon requests under a keyword address get an empty image/png response
                    // with no body and no network call.
                    return new WebResourceResponse("image/png", null, null);
                }

                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(targetUrl);
                    // The WebView headers are forwarded but for the conditional ones, so the server
                    // sends a full body instead of 304 Not Modified, which a WebResourceResponse can't carry.
                    builder.headers(Headers.of(headerFields));
                    builder.removeHeader("If-None-Match");
                    builder.removeHeader("If-Modified-Since");
                    // FORCE_NETWORK bypasses OkHttp's cache, so every keyword request reaches the
                    // server.
                    builder.cacheControl(CacheControl.FORCE_NETWORK);
                    Request httpRequest = builder.build();
                    OkHttpClient client = BaseWebClient.httpClient.getValue();
                    Intrinsics.checkNotNull(client);
                    // Blocks until the headers arrive; toWebResponse leaves the body for the
                    // WebView to stream.
                    Response netResponse = client.newCall(httpRequest).execute();
                    return this.toWebResponse(netResponse);
                } catch (IOException e) {
                    try {
                        // The error page comes from the app's assets and is read as UTF-8 in
                        // 4096-character chunks.
                        InputStream stream = view.getContext().getAssets().open("request_failed.html");
                        StringWriter writer = new StringWriter();
                        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                        char[] buffer = new char[4096];
                        while (true) {
                            int read = reader.read(buffer);
                            if (-1 == read) {
                                break;
                            }
                            writer.write(buffer, 0, read);
                        }
                        reader.close();
                        String page = writer.toString();
                        String message = e.getMessage();
                        if (message == null) {
                            message = e.toString();
                        }
                        Intrinsics.checkNotNull(message);
                        // Every "__ERROR_MESSAGE__" in the page becomes the exception's message,
                        // or its toString when the message is null.
                        String html = StringsKt.replace(page, "__ERROR_MESSAGE__", message, false);
                        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
                        ByteArrayInputStream body = new ByteArrayInputStream(bytes);
                        // Status 500 makes the WebView show the error page in place of the
                        // resource.
                        return new WebResourceResponse("text/html", "UTF-8", 500, "FAIL", null, body);
                    } catch (IOException e1) {
                        // When even the error page can't be read, null lets the WebView try the
                        // request itself.
                        return null;
                    }
                }
            }
        }


        if (!sniffable) {
            // These are case-sensitive substring tests over the whole URL, query included: ".js"
            // also matches ".json", ".htm" matches ".html", ".wof" matches ".woff2", and ".JPG" is
            // still probed.
            if (!StringsKt.contains(url, ".jpg", false)
                    && !StringsKt.contains(url, ".jpeg", false)
                    && !StringsKt.contains(url, ".ico", false)
                    && !StringsKt.contains(url, ".gif", false)
                    && !StringsKt.contains(url, ".css", false)
                    && !StringsKt.contains(url, ".png", false)
                    && !StringsKt.contains(url, ".js", false)
                    && !StringsKt.contains(url, ".webp", false)
                    && !StringsKt.contains(url, ".image", false)
                    && !StringsKt.contains(url, ".htm", false)
                    && !StringsKt.contains(url, ".json", false)
                    && !StringsKt.contains(url, ".svg", false)
                    && !StringsKt.contains(url, ".tif", false)
                    && !StringsKt.contains(url, ".ttf", false)
                    && !StringsKt.contains(url, ".wof", false)
                    && !StringsKt.contains(url, ".xml", false)
                    && !StringsKt.contains(url, "127.0.0.1", false)) {
                int lastIndexOfPrefix = StringsKt.lastIndexOf(url, '/', StringsKt.getLastIndex(url), false);
                boolean knownPrefix;
                // Uses the same threshold as fetchResponse: with no directory prefix, the URL is
                // probed every time.
                if (10 > lastIndexOfPrefix) {
                    knownPrefix = false;
                } else {
                    String prefix = url.substring(0, lastIndexOfPrefix + 1);
                    // A directory already found to serve no video is not probed again.
                    knownPrefix = checkedPrefixes.containsKey(prefix);
                }
                if (!knownPrefix) {
                    probe = true;
                }
            }

            if (probe) {
                try {
                    // A null result leaves the request to the WebView; any exception, including
                    // one from WebResourceResponse rejecting a 3xx, falls back to the default
                    // load.
                    return this.fetchResponse(view, request);
                } catch (Exception e) {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every navigation itself.
        return false;
    }

    public final HostFilter hostFilter;
    public final WebResourceResponse blankResponse;
    /**
     * The page URL last reported to the TitleListener, which onLoadResource compares against.
     */
    public String lastUrl;
    /**
     * Static, so directories checked by one client are skipped by all clients; it is a concurrent
     * map because shouldInterceptRequest runs on WebView background threads.
     */
    public static final ConcurrentHashMap<String, Boolean> checkedPrefixes = new ConcurrentHashMap<>();
    /**
     * While this is null, isMatch is never consulted and sniffMedia's block reports nothing.
     */
    public SniffListener listener;
    public List<String> keywords;
    public TitleListener titleListener;
}
