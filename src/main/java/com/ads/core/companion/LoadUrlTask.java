/*
 * Loads one URL into a CompanionView's WebView, posted by loadCompanion to the main looper.
 */
package com.ads.core.companion;

class LoadUrlTask implements Runnable {

    final CompanionView view;
    final String url;

    LoadUrlTask(CompanionView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        this.view.webView.loadUrl(this.url);
    }
}
