/*
 * Ends a companion load that is still awaited: it marks the client timed out, reports the error,
 * stops loading, then loads the fallback. The error is reported while the fallback is still
 * stored, so an in-context view stays silent.
 */
package com.ads.core.companion;

import android.webkit.WebView;

class TimeoutTask implements Runnable {

    final CompanionWebViewClient client;
    final WebView webView;
    final String url;
    
    TimeoutTask(CompanionWebViewClient client, final String url, final WebView webView) {
        this.client = client;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (!client.waiting) {
            return;
        }
        client.timedOut = true;
        CompanionView companionView = this.client.view;
        companionView.handleLoadError("The request timed out! timeout=" + CompanionView.TIMEOUT_MS + "ms. ", this.url);
        this.webView.stopLoading();
        this.client.view.reloadFallback();
    }
}
