/*
 * Runs when an ad's duration elapses and ends the break through notifyFinished(false).
 */
package com.ads.core.ad.manager;

class TimeoutTask implements Runnable {
	
	final AdBreakManager manager;
	
	TimeoutTask(AdBreakManager adBreakManager) {
		this.manager = adBreakManager;
	}
	
	@Override
	public void run() {
		manager.notifyFinished(false);
	}
}
