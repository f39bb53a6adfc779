// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb): a WebChromeClient that drives AgentWeb's indicator.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.agentWeb != null) {
            this.agentWeb.onProgress(newProgress);
        }
    }
}
