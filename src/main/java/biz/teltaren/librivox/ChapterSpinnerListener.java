/*
 * Switches the listening screen to the chapter picked in the spinner, cancelling any load still
 * running and hiding the companion ad.
 */
package biz.teltaren.librivox;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.crashlytics.android.Crashlytics;

import biz.teltaren.librivox.model.Chapter;

class ChapterSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ListenActivity activity;

    ChapterSpinnerListener(ListenActivity activity){
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first selection event only marks the spinner as ready; later ones load the chosen chapter.
        if (activity.spinnerReady) {
            // Spinner positions start at 0 and chapters at 1, so position 2 is chapter 3.
            // Reselecting the chapter already loaded does nothing.
            if (activity.chapterNumber != position + 1) {
                // Cancelling first stops the earlier load before the new chapter's load begins.
                if (activity.loadTask != null)
                    activity.loadTask.cancel();
                activity.chapterNumber = position + 1;
                activity.loadChapter(new Chapter(activity.book.getId(),
                        activity.chapterNumber, activity));
                activity.hideCompanionAd();
            }
        }
        else
            activity.spinnerReady = true;
    }

    /**
     * Only logs to Crashlytics at error level and changes no state.
     */
    public void onNothingSelected(AdapterView<?> parent) {
        Crashlytics.log(Log.ERROR, "LibriVox", "onNothingSelected not implemented.");
    }
}
