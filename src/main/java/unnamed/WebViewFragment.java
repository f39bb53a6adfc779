/*
 * Hosts an AgentWeb browser inside web_container, with a toolbar for back, close, an overflow menu
 * and search, plus an optional banner ad. onViewCreated builds the web view and starts loading the
 * address from resolveUrl; bindViews then finds the toolbar views and wires their listeners. The
 * web and chrome clients later reach those views to switch back and home visibility and to show
 * the loading address. The back key goes to the search view before AgentWeb. Pause, resume and
 * destroy-view are forwarded to AgentWeb, so agentWeb must exist before any of them runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obvador.framework.R;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;

public class WebViewFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    public FrameLayout adContainer;
    public AgentWeb agentWeb;
    public ImageView backButton;
    public ImageView closeButton;
    public View homeHideView;
    public OverflowMenuHolder popupMenu;
    public View searchBar;
    public SimpleSearchView searchView;
    public TextView titleView;
    public View overflowAnchor;
    public LinearLayout webContainer;
    /**
     * Replaced by each title the page reports; it starts empty.
     */
    public String pageTitle = "";
    public Context hostContext;
    public WebViewClient webClient = new WebViewClient() {
        // Holds the start time in milliseconds for each URL, put in onPageStarted. A repeated load
        // of the same URL overwrites its entry.
        HashMap<String, Long> pageStartTimes = new HashMap<>();

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every certificate error cancels the request, so such a page does not load and the
            // user is not asked.
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
            super.onPageStarted(webView, pageUrl, favicon);
            // The start address is recomputed from the fragment arguments on every page start.
            String resolveUrl = WebViewFragment.this.resolveUrl();
            this.pageStartTimes.put(pageUrl, Long.valueOf(System.currentTimeMillis()));
            if (pageUrl.equals(resolveUrl)) {
                WebViewFragment.this.backButton.setVisibility(View.GONE);
                WebViewFragment.this.homeHideView.setVisibility(View.GONE);
                return;
            }
            WebViewFragment.this.backButton.setVisibility(View.VISIBLE);
            WebViewFragment.this.homeHideView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
            super.onPageFinished(webView, pageUrl);
            if (this.pageStartTimes.get(pageUrl) != null) {
                // The load time is read here but not used.
                System.currentTimeMillis();
                this.pageStartTimes.get(pageUrl).longValue();
            }
        }
    };
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String newTitle) {
            super.onReceivedTitle(webView, newTitle);
            WebViewFragment.this.pageTitle = newTitle;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // The toolbar shows the address only early in a load, below 30 percent; later progress
            // leaves it alone.
            if (newProgress < 30) {
                String url = webView.getUrl();
                if (WebViewFragment.this.titleView != null && !TextUtils.isEmpty(url)) {
                    WebViewFragment.this.searchView.setQuery(url);
                    // The search field receives the full URL and the title view a shortened one. A
                    // 45-character URL becomes its first 30 characters plus three dots.
                    if (url.length() > 30) {
                        url = url.substring(0, 30) + "...";
                    }
                }
                TextView textView = WebViewFragment.this.titleView;
                if (textView != null) {
                    textView.setText(url);
                }
            }
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are routed by view id, and ids other than these four do nothing.
            if (view.getId() == R.id.back_button) {
                // back() returns false when there is no earlier page, and then the activity
                // closes.
                if (!WebViewFragment.this.agentWeb.back()) {
                    WebViewFragment.this.getActivity().finish();
                }
            } else if (view.getId() == R.id.close_button) {
                WebViewFragment.this.getActivity().finish();
            } else if (view.getId() == R.id.go_overflow) {
                // The menu holder is built once, anchored on the overflow button, and reused for
                // later clicks.
                if (WebViewFragment.this.popupMenu == null) {
                    WebViewFragment.this.popupMenu = new OverflowMenuHolder(WebViewFragment.this.getActivity(), view);
                    new MenuInflater(WebViewFragment.this.getActivity()).inflate(R.menu.browser_overflow, WebViewFragment.this.popupMenu.menu);
                    WebViewFragment.this.popupMenu.callback = WebViewFragment.this.popupListener;
                }
                WebViewFragment.this.popupMenu.popup.show();
            } else if (view.getId() == R.id.search_button) {
                WebViewFragment.this.searchView.showSearch(true);
            }
        }
    };
    /**
     * This callback is handed to the overflow menu holder when that holder is first built.
     */
    public OverflowMenuHolder.MenuCallback popupListener = new MenuClickListener(this);

    /** The overflow menu's callback; MenuItemSelectedListener acts on its fragment. */
    public static final class MenuClickListener implements OverflowMenuHolder.MenuCallback {
        public final WebViewFragment fragment;

        public MenuClickListener(WebViewFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is not attached to the container here; the fragment framework adds it.
        return layoutInflater.inflate(R.layout.activity_web_container, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Stored for the toast that names a found video.
        this.hostContext = view.getContext();
        // The container must be found before AgentWeb is built, because it becomes the web view's
        // parent.
        this.webContainer = (LinearLayout) view.findViewById(R.id.web_container);
        // The sniffing client gets what this client hands to super: a found video is named to the user and a page
        // title change goes to the title view.
        this.webClient.setDelegate(new VideoWebClient(
                (url, headers, pageUrl, title) -> Toast.makeText(this.hostContext, getString(R.string.video_found, Uri.parse(url).getLastPathSegment()), Toast.LENGTH_SHORT).show(),
                (url, title) -> this.titleView.setText(title)));
        // Builds the browser full size in the container with both clients, strict security, a
        // custom UI controller and an error page. It asks before opening other apps, intercepts
        // unknown URLs, and starts loading the resolved address.
        this.agentWeb = AgentWeb.with(this).setAgentWebParent(this.webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator(-1, 3).setWebViewClient(this.webClient).setWebChromeClient(this.chromeClient).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setAgentWebUIController(new CustomUiController()).setMainFrameErrorView(R.layout.agentweb_error_page, -1).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl().createAgentWeb().ready().go(resolveUrl());
        bindViews(view);
        // The web view exists only after createAgentWeb, so this step must follow it.
        this.agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public final String resolveUrl() {
        String string = getArguments().getString("url_key");
        if (TextUtils.isEmpty(string)) {
            return "https://www.google.com/";
        }
        // Any text starting with "http" or "www" counts as an address. Anything else, including a
        // bare domain, becomes a search query.
        // An address starting with "www" gets the https scheme that the web view needs.
        if (string.startsWith("www")) {
            return "https://" + string;
        }
        if (string.startsWith("http") || string.startsWith("www")) {
            return string;
        }
        // The query is encoded, so "&", "#", "+" and non-ASCII text stay part of it.
        string = Uri.encode(string);
        return "https://www.google.com/search?q=" + string;
    }

    public final void bindViews(View view) {
        this.backButton = (ImageView) view.findViewById(R.id.back_button);
        this.homeHideView = view.findViewById(R.id.home_hide);
        this.closeButton = (ImageView) view.findViewById(R.id.close_button);
        this.titleView = (TextView) view.findViewById(R.id.toolbar_search_hint);
        this.backButton.setOnClickListener(this.clickListener);
        this.closeButton.setOnClickListener(this.clickListener);
        ((ImageView) view.findViewById(R.id.go_overflow)).setOnClickListener(this.clickListener);
        ((ImageView) view.findViewById(R.id.search_button)).setOnClickListener(this.clickListener);
        this.searchView = (SimpleSearchView) view.findViewById(R.id.search_view);
        this.overflowAnchor = view.findViewById(R.id.anchor);
        // This is the same container onViewCreated found, looked up again from the same view.
        this.webContainer = (LinearLayout) view.findViewById(R.id.web_container);
        this.adContainer = (FrameLayout) view.findViewById(R.id.ad_container);
        this.searchBar = view.findViewById(com.just.agentweb.R.id.search_bar);
        // Back and home stay hidden until a page other than the start URL begins
        // loading.
        this.backButton.setVisibility(View.GONE);
        this.homeHideView.setVisibility(View.GONE);
        // The search view keeps its query after closing, and the keyboard for its text field shows
        // a Go action.
        this.searchView.setHint(getString(R.string.search_hint));
        this.searchView.setKeepQuery(true);
        ((EditText) this.searchView.findViewById(R.id.searchTextView)).setImeOptions(EditorInfo.IME_ACTION_GO);
        this.searchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextCleared() {
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                // The search closes and the keyboard is hidden before the load starts.
                WebViewFragment.this.searchView.closeSearch();
                // The keyboard is hidden using the focused view's window token; if no view has
                // focus, this step is skipped.
                View currentFocus = WebViewFragment.this.getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) WebViewFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Unlike resolveUrl, submitted text is always searched, even when it looks like an
                // address.
                queryText = Uri.encode(queryText);
                WebViewFragment.this.agentWeb.getUrlLoader().loadUrl("https://www.google.com/search?q=" + queryText);
                // Returning true marks the submission as handled.
                return true;
            }
        });
        this.searchBar.setOnClickListener(new ClickListener(this));
        // The banner shows only outside the no-ad period and only when a banner provider is set.
        // Every other case hides the container.
        if (!AppSettings.INSTANCE.isNoAdPeriod()) {
            AdManager adManager = AdManager.INSTANCE;
            if (adManager.getBannerProvider() != null) {
                this.adContainer.setVisibility(View.VISIBLE);
                adManager.getBannerProvider().showBanner(requireActivity(), this.adContainer);
                return;
            }
        }
        this.adContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        // AgentWeb pauses the web view before the fragment itself pauses.
        this.agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // AgentWeb resumes the web view before the fragment's own resume.
        this.agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed, and any ad is released from its container, before the base
        // class tears down the view.
        this.agentWeb.getWebLifeCycle().onDestroy();
        AdManager adManager = AdManager.INSTANCE;
        if (adManager.getAdReleaser() != null) {
            adManager.getAdReleaser().release(this.adContainer);
        }
        super.onDestroyView();
    }

    /**
     * Returns true when the key was consumed, either by closing the search or by AgentWeb.
     */
    public boolean onBackKeyEvent(int keyCode, KeyEvent keyEvent) {
        boolean searchClosed;
        SimpleSearchView simpleSearchView = this.searchView;
        // The key is consumed without reaching the web view while the search is open. Otherwise agentWeb
        // decides whether it handles it.
        if (simpleSearchView.isSearchOpen) {
            simpleSearchView.closeSearch();
            searchClosed = true;
        } else {
            searchClosed = false;
        }
        if (searchClosed) {
            return true;
        }
        return this.agentWeb.handleKeyEvent(keyCode, keyEvent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
