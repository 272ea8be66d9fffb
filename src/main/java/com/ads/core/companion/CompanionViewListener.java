/*
 * Events a CompanionView reports; started, finished and error are sent only while the view is
 * loading or out of context.
 */
package com.ads.core.companion;

public interface CompanionViewListener {
	public void onCompanionStarted(CompanionView view);
	public void onCompanionFinished(CompanionView view);
	public void onCompanionError(CompanionView view, String description, String failingUrl);
	public void onCompanionOutOfContext(CompanionView view);
}
