/*
 * Plays a book across a chapter end while the server's startup data has audio ads enabled. The
 * test records the player's local broadcasts in the order they arrive. It checks that playback
 * pauses, that the companion view is shown and then hidden, and that the next chapter resumes once
 * the ad SDK fails. It also checks the analytics log entry for the ad request. The order matters:
 * prefs are set first, then the startup task runs, then the player opens, and the receiver is
 * registered before play starts.
 */
package biz.teltaren.librivox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.client.LibriVoxCatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdswizzManagerTest {

    @Test
    public void audioAdBetweenChaptersPausesShowsCompanionAndResumesAfterSdkError() throws JSONException {
        // Every media source reports a 120000 ms duration with zero preparation delay, so chapters
        // prepare at once and reach their end in a known time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        // The server's startup data turns audio ads on: at every chapter end, from the start.
        TestApp.server.user("0").prefs.put("vfd", true).put("vfe", 0).put("vff", 0);
        // The startup task fetches the prefs just written, so the ad settings are in force before
        // the player opens.
        LibriVoxCatalog.runStartupTask(TestApp.getAppContext());
        ListenActivity player = new ListenActivityTest().openPlayer(105);
        final View companion = player.findViewById(R.id.ad_companion_view);
        // Actions are appended in arrival order, and the final assertion compares the whole list,
        // so both the order and any extra broadcast are checked.
        final List<String> seen = new ArrayList<>();
        // All three actions share the 22-character prefix "biz.teltaren.librivox.", which
        // onReceive strips with substring(22). For example, the first broadcast is recorded as
        // plain "PAUSE_NOTIFICATION".
        IntentFilter filter = new IntentFilter("biz.teltaren.librivox.PAUSE_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.show_companion_ad");
        filter.addAction("biz.teltaren.librivox.hide_companion_ad");
        LocalBroadcastManager.getInstance(player).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Heard after the player screen, so the companion is as the screen shows it then.
                seen.add(intent.getAction().substring(22) + (companion.isShown() ? " (companion shown)" : ""));
            }
        }, filter);

        ListenActivityTest.play(121);
        // The SDK asks on its own thread (no ad server here: its error branch) and answers on the main looper.
        for (int i = 0; i < 50 && !seen.contains("hide_companion_ad"); i++) {
            // The loop is capped at 50 settles, so if the hide broadcast never comes, the
            // assertions below fail instead of the test hanging.
            TestApp.settle();
        }
        assertEquals(Arrays.asList("PAUSE_NOTIFICATION", "show_companion_ad (companion shown)", "hide_companion_ad"), seen);
        assertEquals(View.GONE, companion.getVisibility());
        // The chapter id is now 2, which shows that playback moved past the chapter end that
        // triggered the ad.
        assertEquals(2, LocalAudioService.getInstance().getChapter().getChapterId());
        assertTrue(LocalAudioService.getInstance().isPlaying());
        // Only the first FirebaseAnalytics log entry is checked, so any earlier log under that tag
        // would make this fail.
        assertEquals("adswizz_request null", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }
}
