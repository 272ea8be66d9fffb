/*
 * A posted task that takes a view out of layout. It sets the view GONE only when hide is false and
 * otherwise leaves it unchanged.
 */
package biz.teltaren.librivox;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ListenActivity activity;
    final boolean hide;
    final View view;

    HideViewRunnable(ListenActivity activity, boolean hide, View view){
        this.activity = activity;
        this.hide = hide;
        this.view = view;
    }
    public void run() {
        if (!hide)
            view.setVisibility(View.GONE);
    }
}
