/*
 * Robolectric tests of moving audiobook playback between the phone and a cast session and back.
 * Each test takes the user's path through playBookFromItsPage: it opens book 105 from a link,
 * presses play on the book page and lands on the player screen. That helper also stores the
 * ListenActivity and LocalAudioService that every assertion reads. The tests then start or end a
 * session and check three things: which AudioPlayer the service's player manager holds, what the
 * session's RemoteMediaClient plays and at what position, and the play button's label. Time moves
 * only when idle advances the main looper's clock, so positions and chapter ends follow those
 * calls.
 */
package biz.teltaren.librivox.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import biz.teltaren.librivox.BookActivity;
import biz.teltaren.librivox.LibriVoxActivity;
import biz.teltaren.librivox.ListenActivity;
import biz.teltaren.librivox.R;
import biz.teltaren.librivox.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastAudioServiceTest {
    /**
     * Used to reach the shared CastContext; listen and service are set only by
     * playBookFromItsPage, so assertions on them must come after it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ListenActivity listen;
    private LocalAudioService service;

    @Before
    public void registerChapters() {
        // The phone and the stand-in device both play the chapter URLs through MediaPlayer.
        for (int chid = 1; chid <= 2; chid++) {
            // Runs before every test and gives chapters 1 and 2 of book 105 a 60000 ms length with
            // no preparation delay, so a chapter ends once more than 60 s of looper time has
            // played.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(chid)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @Test
    public void playbackStaysLocalWithNoDevice() {
        playBookFromItsPage();

        assertNull(CastContext.getSharedInstance(app).getSessionManager().getCurrentCastSession());
        assertTrue(service.playerManager.getPlayer() instanceof LocalAudioPlayer);
        assertTrue(service.isPlaying());
        assertEquals(listen.getString(R.string.pause), playButton().getText().toString());
    }

    @Test
    public void sessionMovesChapterAndPositionToDeviceAndBack() {
        playBookFromItsPage();
        // Read before the session starts; the device must pick playback up within 50 ms of this
        // position.
        int localPosition = service.getPosition();

        SessionManager.startSession(app);
        // idle(0) runs the tasks already due without moving the clock, so the hand-off happens but
        // playback does not advance.
        idle(0);
        RemoteMediaClient device = CastContext.getSharedInstance(app).getSessionManager().getCurrentCastSession()
                .getRemoteMediaClient();
        assertTrue(service.playerManager.getPlayer() instanceof RemoteAudioPlayer);
        assertEquals(url(1), device.getMediaInfo().getContentId());
        assertTrue(device.isPlaying());
        assertEquals(localPosition, device.getApproximateStreamPosition(), 50);

        // Pause and seek from the player screen reach the device.
        playButton().performClick();
        idle(0);
        assertTrue(device.isPaused());
        assertEquals(listen.getString(R.string.play), playButton().getText().toString());
        SeekBar seekBar = listen.findViewById(R.id.seekBar);
        seekBar.setProgress(50000);
        // setProgress alone does not report a user seek, so the listener's stop-tracking callback
        // is called by hand, with the progress of 50000 taken as milliseconds.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(50000, device.getApproximateStreamPosition(), 50);

        // Play again; the device finishes the chapter and plays the next one.
        playButton().performClick();
        // From 50000 ms, 15 s of clock runs past the chapter's 60000 ms end, so the service must
        // move to chapter 2 and load its URL on the device.
        idle(15);
        assertEquals(2, service.getChapter().getChapterId());
        assertEquals(url(2), device.getMediaInfo().getContentId());
        assertTrue(device.isPlaying());
        assertEquals(listen.getString(R.string.pause), playButton().getText().toString());

        // Position while casting; after the session ends, the local player must resume chapter 2
        // within 50 ms of it.
        int remotePosition = service.getPosition();
        SessionManager.endSession(app);
        idle(0);
        AudioPlayer player = service.playerManager.getPlayer();
        assertTrue(player instanceof LocalAudioPlayer);
        assertEquals(url(2), player.getUri().toString());
        assertTrue(service.isPlaying());
        assertEquals(remotePosition, service.getPosition(), 50);
    }

    @Test
    public void sessionRunningBeforePlaybackPlaysOnDevice() {
        // The session exists before anything plays, so the first player the service uses must
        // already be the remote one; the helper's own idle(5) lets it load.
        SessionManager.startSession(app);
        playBookFromItsPage();

        RemoteMediaClient device = CastContext.getSharedInstance(app).getSessionManager().getCurrentCastSession()
                .getRemoteMediaClient();
        assertTrue(service.playerManager.getPlayer() instanceof RemoteAudioPlayer);
        assertEquals(url(1), device.getMediaInfo().getContentId());
        assertTrue(device.isPlaying());
    }

    @Test
    public void chapterPickedWhileCastingPlaysOnDevice() {
        playBookFromItsPage();
        SessionManager.startSession(app);
        idle(5);

        ((Spinner) listen.findViewById(R.id.chapter_spinner)).setSelection(1, false);
        // Spinner index 1 is chapter 2, and false skips the selection animation; the pick is then
        // settled, queued service starts are run, and 5 s pass so the device loads the chapter.
        TestApp.settle();
        TestApp.runServices();
        idle(5);

        RemoteMediaClient device = CastContext.getSharedInstance(app).getSessionManager().getCurrentCastSession()
                .getRemoteMediaClient();
        assertEquals(2, service.getChapter().getChapterId());
        assertEquals(url(2), device.getMediaInfo().getContentId());
        assertTrue(device.isPlaying());
    }

    /** Book page of book 105, its play button, then the player screen and its service start. */
    private void playBookFromItsPage() {
        // A view intent for book 105's link opens the main screen; each next screen is built from
        // the intent the previous one started, ending with the screen started by the play button.
        LibriVoxActivity main = Robolectric.buildActivity(LibriVoxActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://audiobooks.example/book/105"))).setup().get();
        TestApp.settle();
        BookActivity page = Robolectric.buildActivity(BookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle();
        page.findViewById(R.id.play_button).performClick();
        TestApp.settle();
        listen = Robolectric.buildActivity(ListenActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TestApp.settle();
        // The service started on the way is run and kept for the assertions, then 5 s of playback
        // pass before any test reads a position.
        service = (LocalAudioService) TestApp.runServices();
        idle(5);
    }

    private Button playButton() {
        return listen.findViewById(R.id.playButton);
    }

    private static String url(int chid) {
        // For example, chid 2 gives <server base>/audio/105/2.mp3, the URL that both the local
        // player and the device are expected to load.
        return TestApp.server.baseUrl() + "/audio/105/" + chid + ".mp3";
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs everything that falls due
        // on the way; 0 only runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
