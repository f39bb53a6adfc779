// Stand-in for AgentWeb's WebViewClient (com.just.agentweb): a WebViewClient that lets AgentWeb open links for other
// apps and show its error page, and hands the calls that reach it on to a delegate WebViewClient.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;
    private android.webkit.WebViewClient delegate = new android.webkit.WebViewClient();

    public void setDelegate(android.webkit.WebViewClient delegate) {
        this.delegate = delegate;
    }

    /** A link for another app is AgentWeb's; any other is the delegate's to decide. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return (this.agentWeb != null && this.agentWeb.openOtherPage(request.getUrl()))
                || this.delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return this.delegate.shouldInterceptRequest(view, request);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        this.delegate.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.agentWeb != null && request.isForMainFrame()) {
            this.agentWeb.showErrorPage();
        }
    }
}
