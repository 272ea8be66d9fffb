/*
 * Shows companion pages in an embedded WebView and reports page start, finish, error and
 * out-of-context events to one CompanionViewListener. The loading flag gates those reports: it
 * starts true, is cleared when a page finishes, and is set on an error only when no fallback is
 * stored. An outOfContext view reports regardless of the flag. loadCompanion posts its WebView
 * work to the main looper.
 */
package com.ads.core.companion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.core.BaseAdView;
import com.core.LogLevel;
import com.core.Sdk;
import com.ads.log.CallerLog;
import com.ads.log.CategoryLog;

public class CompanionView extends BaseAdView {
	
	private CompanionViewListener listener;
    private String fallbackUrl;
    private Context context;
    private CompanionView self;
	public boolean outOfContext;
    private boolean loading;
    WebView webView;
    /**
     * Static and public, so CompanionAdManager.setTimeout changes this millisecond limit for all
     * instances.
     */
    public static int TIMEOUT_MS = 1200;
    private boolean enabled = true;
	
	/**
	 * Each constructor delegates to the three-argument one, which builds the WebView.
	 */
	public CompanionView(Context context) {
		this(context, null);
	    this.context = context;
	    
	}
	
	public CompanionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	    this.context = context;
	}
	
	public CompanionView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initWebView(context, attrs);
	    this.context = context;
	 }
	
	void handlePageStarted(WebView view) {
        CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdswizzCompanionView", "onPageStarted with url = " + view.getUrl());
        boolean notify = loading || outOfContext;
        if (notify && listener != null) {
            listener.onCompanionStarted(self);
        }
    }
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context; if no browser is
	 * found, the failure is only logged.
	 */
	void openInBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ACTIVITY_TYPE", "BROWSER");
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CallerLog.logErrorTrace("no browser to open url = " + url);
		}
	}
	
	/**
	 * Loads with a null fallback, so a failing fallback is not retried; the log line is written
	 * even when nothing is reloaded.
	 */
	final void reloadFallback() {
        String url = this.fallbackUrl;
        if (url != null) {
            loadCompanion(url, null);
        }
        CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdswizzCompanionView", "reloading Companion View with the fallback URL");
    }
	
	final void handlePageFinished(WebView view) {
	    CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdswizzCompanionView", "onPageFinished with url = " + view.getUrl());
	    boolean notify = loading || outOfContext;
	    if (notify && listener != null) {
	        listener.onCompanionFinished(self);
	    }
	    loading = false;
	}
	
	/**
	 * With a stored fallback, loading becomes false, so the error is reported only if the view is
	 * out of context.
	 */
	final void handleLoadError(String description, String failingUrl) {
	    CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdswizzCompanionView", "onReceivedError error =" + description + "failingUrl = " + failingUrl);
	    boolean loadFallback = this.fallbackUrl == null;
	    loading = loadFallback;
	    boolean notify = loading || outOfContext;
	    if (notify && listener != null) {
	        listener.onCompanionError(self, description, failingUrl);
	    }
	}
	
	/**
	 * Sets loading to match outOfContext, so an out-of-context view keeps reporting its later page
	 * events.
	 */
	final void handleOutOfContext() {
	    CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdswizzCompanionView", "outOfContext view = " + self.toString());
	    if (outOfContext && listener != null) {
	        listener.onCompanionOutOfContext(self);
	    }
	    loading = outOfContext;
	}

	@Override
	protected void initWebView(final Context context, final AttributeSet set) {
		// In the layout editor no WebView is built, so webView stays null.
		if (this.isInEditMode()) return;
		this.loading = true;
		(this.webView = new WebView(this.getContext())).setInitialScale(1);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.self = this;
		this.webView.setWebViewClient(new CompanionWebViewClient(this));
		this.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.addView(this.webView, -1);
		this.webView.setVisibility(View.INVISIBLE);
		super.initWebView(context, set);
	}
	
	/**
	 * A null URL triggers out-of-context handling even on a disabled view. A non-null URL is
	 * dropped when the view is disabled; when Sdk is not ready it is dropped after the fallback
	 * has been stored.
	 */
	public void loadCompanion(String url, String fallbackUrl) {
	    if (url == null) {
	        new Handler(Looper.getMainLooper()).post(new ShowCompanionTask(this));
	        return;
	    }
	    if (!this.enabled) {
	        return;
	    }
	    this.fallbackUrl = fallbackUrl;
	    if (Sdk.isReady()) {
	        new Handler(Looper.getMainLooper()).post(new LoadUrlTask(this, url));
	        return;
	    }
	    CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdswizzCompanionView", "companion view request is ignored because the app is in background");
	}
	
	public boolean isActive() {
	    return this.enabled;
	}
	
	public CompanionViewListener getCompanionListener() {
	    return this.listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	public void setCompanionListener(CompanionViewListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Passing true disables the view, so isActive returns false and CompanionAdManager skips it
	 * for ad requests.
	 */
	public void setInactive(boolean bool) {
		enabled = !bool;

	}
}
