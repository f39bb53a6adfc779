// Stand-in for AgentWeb's WebViewClient (com.just.agentweb): a WebViewClient that lets AgentWeb open links for other
// apps and show its error page.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return this.agentWeb != null && this.agentWeb.openOtherPage(request.getUrl());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.agentWeb != null && request.isForMainFrame()) {
            this.agentWeb.showErrorPage();
        }
    }
}
