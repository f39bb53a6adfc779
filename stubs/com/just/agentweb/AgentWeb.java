// Stand-in for AgentWeb (com.just.agentweb, agentweb-core 5.x), which no registry here serves: the builder chain and
// the calls WebViewFragment makes, on a plain android.webkit.WebView placed in the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public final class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final Builder config;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private View errorView;

    private AgentWeb(Builder config) {
        this.config = config;
        Activity activity = config.activity;
        this.frame = new FrameLayout(activity);
        this.webView = new WebView(activity);
        this.frame.addView(this.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int height = (int) (config.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
        this.indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        if (config.indicatorColor != -1) {
            this.indicator.setProgressTintList(ColorStateList.valueOf(config.indicatorColor));
        }
        this.indicator.setVisibility(config.indicatorHeightDp > 0 ? View.VISIBLE : View.GONE);
        this.frame.addView(this.indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Math.max(height, 1), Gravity.TOP));
        config.parent.addView(this.frame, config.layoutParams);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (config.webViewClient != null) {
            config.webViewClient.agentWeb = this;
            this.webView.setWebViewClient(config.webViewClient);
        }
        if (config.webChromeClient != null) {
            config.webChromeClient.agentWeb = this;
            this.webView.setWebChromeClient(config.webChromeClient);
        }
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    /**
     * Each of these getters returns this AgentWeb itself, so webCreator.webView and
     * agentWebSettings.webSettings both reach the one WebView. In AgentWeb they return separate
     * objects: IUrlLoader, WebCreator, WebLifeCycle and IAgentWebSettings.
     */
    public AgentWeb getUrlLoader() {
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public void loadUrl(String url) {
        hideErrorPage();
        this.webView.loadUrl(url);
    }

    public void reload() {
        hideErrorPage();
        this.webView.reload();
    }

    public WebView getWebView() {
        return this.webView;
    }

    public WebSettings getWebSettings() {
        return this.webView.getSettings();
    }

    public void onPause() {
        this.webView.onPause();
        this.webView.pauseTimers();
    }

    public void onResume() {
        this.webView.onResume();
        this.webView.resumeTimers();
    }

    public void onDestroy() {
        this.webView.stopLoading();
        this.config.parent.removeView(this.frame);
        this.webView.destroy();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        this.webView.clearCache(true);
    }

    void onProgress(int progress) {
        if (this.config.indicatorHeightDp > 0) {
            this.indicator.setProgress(progress);
            this.indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    /** Covers the page with the error layout; a click on it (or on its click view) reloads. */
    void showErrorPage() {
        if (this.config.errorLayout == -1) {
            return;
        }
        if (this.errorView == null) {
            this.errorView = LayoutInflater.from(this.config.activity).inflate(this.config.errorLayout, this.frame, false);
            View clickView = this.config.errorClickId == -1 ? this.errorView : this.errorView.findViewById(this.config.errorClickId);
            clickView.setOnClickListener(v -> reload());
            this.frame.addView(this.errorView);
        }
        this.errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorPage() {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Links that are not http(s) leave the page: with ASK the user is asked before another app
     * opens them; links no app can open are dropped when unknown URLs are intercepted.
     */
    boolean openOtherPage(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || this.config.openOtherPageWays == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Activity activity = this.config.activity;
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return this.config.interceptUnknownUrl;
        }
        new AlertDialog.Builder(activity).setMessage(uri.toString())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(intent))
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    /** The AgentWeb builder chain, flattened into one type. */
    public static final class Builder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        int indicatorColor = -1;
        int indicatorHeightDp;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        int errorLayout = -1;
        int errorClickId = -1;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        boolean interceptUnknownUrl;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** color -1 keeps the theme's colour. */
        public Builder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        /** No JavaScript interfaces are added here, so there is nothing for the check to guard. */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /** The stand-in's dialogs and error page need nothing from the controller. */
        public Builder setAgentWebUIController(AbsAgentWebUIController controller) {
            return this;
        }

        public Builder setMainFrameErrorView(int layout, int clickViewId) {
            this.errorLayout = layout;
            this.errorClickId = clickViewId;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /**
         * createAgentWeb and ready both return this same builder, and go is called on it. In
         * AgentWeb they return a PreAgentWeb, and go is called on that.
         */
        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            AgentWeb agentWeb = new AgentWeb(this);
            agentWeb.loadUrl(url);
            return agentWeb;
        }
    }
}
