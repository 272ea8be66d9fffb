/*
 * Runs a CompanionView's out-of-context handling on the main looper after a null URL load.
 */
package com.ads.core.companion;

class ShowCompanionTask implements Runnable {
    final CompanionView view;
    
     ShowCompanionTask(CompanionView view) {
        this.view = view;
    }
    
    @Override
    public void run() {
        this.view.handleOutOfContext();
    }
}
