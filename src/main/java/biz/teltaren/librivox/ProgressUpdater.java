/*
 * Refreshes playback progress and reposts itself every 300 ms until it is removed from the
 * activity's handler.
 */
package biz.teltaren.librivox;

class ProgressUpdater implements Runnable {
    final ListenActivity activity;

    ProgressUpdater(ListenActivity activity){
        this.activity = activity;
    }
    public void run() {
        activity.updateProgress();
        activity.handler.postDelayed(this, 300);
    }
}
