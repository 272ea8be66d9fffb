/*
 * Updates the sleep countdown text once a second until the end time passes, then hides it.
 */
package biz.teltaren.librivox;

import android.view.View;

import java.text.SimpleDateFormat;

class SleepCountdownRunnable implements Runnable {
    final ListenActivity activity;
    SleepCountdownRunnable(ListenActivity activity)
    {
        this.activity = activity;
    }

    public void run() {
        Long currentTime = System.currentTimeMillis();
        if (activity.sleepEndTime > currentTime) {
            long timeLeft = activity.sleepEndTime - currentTime;
            SimpleDateFormat df;
            // 3600000 ms is one hour, and longer remainders use longFormat. So 90 minutes left
            // uses longFormat and 59 minutes uses shortFormat.
            if (timeLeft > 3600000)
                df = activity.longFormat;
            else
                df =  activity.shortFormat;
            activity.countdownView.setText(df.format(timeLeft));
            activity.handler.postDelayed(this, 1000);
        }
        else
            activity.countdownView.setVisibility(View.INVISIBLE);
    }
}
