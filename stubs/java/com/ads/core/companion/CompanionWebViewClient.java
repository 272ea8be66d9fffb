package com.ads.core.companion;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the SDK's companion WebView client (missing from the fragment): reports page
 * start, finish and errors to its CompanionView, times a load out after CompanionView.TIMEOUT_MS
 * (TimeoutTask) and opens clicked links through the view.
 */
public class CompanionWebViewClient extends WebViewClient {
    final CompanionView view;
    boolean waiting;
    boolean timedOut;

    CompanionWebViewClient(CompanionView view) {
        this.view = view;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        waiting = true;
        timedOut = false;
        view.handlePageStarted(webView);
        new Handler(Looper.getMainLooper()).postDelayed(new TimeoutTask(this, url, webView), CompanionView.TIMEOUT_MS);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        waiting = false;
        if (!timedOut) {
            view.handlePageFinished(webView);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        waiting = false;
        view.handleLoadError(description, failingUrl);
        view.reloadFallback();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        view.openInBrowser(url);
        return true;
    }
}
