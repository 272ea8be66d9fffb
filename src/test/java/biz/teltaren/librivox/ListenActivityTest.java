/*
 * Tests the audiobook player screen and LocalAudioService under Robolectric, with
 * ShadowMediaPlayer deciding how long each source plays and whether it fails. openPlayer follows a
 * user's path from a book link through the book page's play button, then starts the app's services
 * and keeps the running service in the service field. play advances the main looper's clock to
 * simulate listening time. The tests cover pause and saved position, advance to the next chapter,
 * skip and seek controls, a chapter that cannot play, the sleep timer and bookmarks.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.model.Bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * startServices sets this field, so it is only usable after openPlayer or a later
     * startServices call.
     */
    LocalAudioService service;

    /**
     * MediaInfo(120000, 0) is two minutes of duration with no preparation delay. Chapter changes
     * below can then be traced by adding seconds.
     */
    @Before
    public void chaptersPlayTwoMinutes() {
        // The host's media player: every chapter, file or stream, lasts two minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    /** The player, opened with the book page's play button as a user opens it. */
    ListenActivity openPlayer(int lvid) {
        // Every activity in the chain is built by hand from the intent its predecessor started,
        // because Robolectric does not launch them.
        LibriVoxActivity main = Robolectric.buildActivity(LibriVoxActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://audiobooks.example/book/" + lvid))).setup().get();
        TestApp.settle();
        BookActivity page = Robolectric.buildActivity(BookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle();
        page.findViewById(R.id.play_button).performClick();
        TestApp.settle();
        ListenActivity player = Robolectric.buildActivity(ListenActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        startServices();
        return player;
    }

    void startServices() {
        TestApp.settle();
        // The service is looked up only after the services have run, so it is the instance the
        // player started.
        TestApp.runServices();
        TestApp.settle();
        service = LocalAudioService.getInstance();
    }

    static void play(long seconds) {
        // idleFor moves the main looper's clock forward and runs whatever falls due, including the
        // shadow player's playback and any scheduled errors.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs the work the click posted without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(Activity activity) {
        return TestApp.texts(activity.findViewById(R.id.mainlayout));
    }

    @Test
    public void playButtonPlaysTheBookAndKeepsItsPlace() {
        ListenActivity player = openPlayer(105);
        assertTrue(service.isPlaying());
        assertEquals(1, service.getChapter().getChapterId());
        assertTrue(texts(player).toString(), texts(player).containsAll(List.of("Introduction", "Pause")));
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals("biz.teltaren.librivox.notification_audio", playing.getChannelId());
        assertEquals("The Time Machine", playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // For example, 20 seconds into chapter 1, pausing saves the service's exact position,
        // which is at least 20000 ms, as the book's current position.
        play(20);
        click(player, R.id.playButton);
        assertFalse(service.isPlaying());
        assertTrue(texts(player).contains("Play"));
        Bookmark current = player.book.getCurrentPosition();
        assertEquals(1, current.getChapterId());
        assertEquals(service.getPosition(), current.getPosition());
        assertTrue(current.getPosition() >= 20000);

        // At the end of the chapter the next one plays.
        click(player, R.id.playButton);
        // Playback resumes at about 20 s, and 110 more seconds pass the 120 s end of the chapter,
        // so chapter 2 has started.
        play(110);
        assertEquals(2, service.getChapter().getChapterId());
        assertTrue(service.isPlaying());
        assertTrue(texts(player).contains("The Machine"));
    }

    @Test
    public void controlsSkipSeekAndChangeChapter() {
        ListenActivity player = openPlayer(105);
        play(40);
        click(player, R.id.ffButton30);
        // 40 s of play plus the 30 s skip gives about 70000 ms, and the 10 s rewind then gives
        // about 60000 ms. The 1000 ms tolerance absorbs timing drift.
        assertEquals(70000, service.getPosition(), 1000);
        click(player, R.id.rewButton10);
        assertEquals(60000, service.getPosition(), 1000);
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        seekBar.setProgress(30000);
        // setProgress alone is not a user seek. Calling the listener's onStopTrackingTouch, as a
        // finished drag would, is what moves playback.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, service.getPosition(), 1000);
        player.findViewById(R.id.rewButton30).performLongClick();
        // A long-press shows the button's meaning as a toast.
        assertEquals("Back 30 seconds", ShadowToast.getTextOfLatestToast());

        // Chapter 2, chosen in the spinner, cannot be played.
        DataSource broken = DataSource.toDataSource(TestApp.server.baseUrl() + "/audio/105/2.mp3");
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(120000, 0);
            if (source.equals(broken)) {
                media.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return media;
        });
        ((Spinner) player.findViewById(R.id.chapter_spinner)).setSelection(1, false);
        // The Spinner selection (position 1, chapter 2) starts a new playback, so the service is
        // fetched again before two seconds pass the error point.
        startServices();
        play(2);
        assertEquals(2, service.getChapter().getChapterId());
        assertFalse(service.isPlaying());
        assertEquals("Unable to play this chapter", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(player).containsAll(List.of("The Machine", "Play")));

        // The cover opens the chapter list, the book page.
        click(player, R.id.album_cover);
        TestApp.settle();
        // The cover opens the book page.
        assertEquals(BookActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    void setSleepTimer(ListenActivity player, int minutes, boolean atChapterEnd) {
        // The sleep menu item is fed straight to onOptionsItemSelected, so no options menu has to
        // be inflated.
        player.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sleep));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = dialog.findViewById(R.id.time_picker);
        // The hour is set to zero, so the timer equals the given minutes. The chapter check box is
        // then set as asked.
        time.setCurrentHour(0);
        time.setCurrentMinute(minutes);
        ((CheckBox) dialog.findViewById(R.id.chapter_check_box)).setChecked(atChapterEnd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepTimerStopsByMinutesOrAtChapterEnd() {
        ListenActivity player = openPlayer(105);
        setSleepTimer(player, 1, false);
        assertTrue(texts(player).toString(), texts(player).contains("0:59"));
        // 61 seconds pass the one-minute timer, and playback stops while still in chapter 1.
        play(61);
        assertFalse(service.isPlaying());
        assertEquals(1, service.getChapter().getChapterId());

        click(player, R.id.playButton);
        setSleepTimer(player, 1, true);
        assertTrue(texts(player).contains("At the end of the chapter"));
        // Playback resumes at about 61 s of the 120 s chapter, so the chapter ends 59 s later,
        // inside the 70 s played. It stops there instead of moving on to chapter 2.
        play(70);
        assertFalse(service.isPlaying());
        assertEquals(1, service.getChapter().getChapterId());
    }

    @Test
    public void bookmarkIsSavedListedAndPlayed() {
        ListenActivity player = openPlayer(105);
        // The first bookmark is taken at 25 s and the second at 35 s. They are listed below as
        // chapter and h:mm:ss.
        play(25);
        click(player, R.id.bookmarkButton);
        play(10); // a second bookmark of the same book
        click(player, R.id.bookmarkButton);
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        // The bookmark screen is started for a result, and receiveResult below hands that result
        // back under the same request.
        assertEquals(32771, request.requestCode);

        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class, request.intent).setup().get();
        ListView list = bookmarks.findViewById(android.R.id.list);
        assertEquals(List.of("Bookmark: chapter 1 at 0:00:25", "Bookmark: chapter 1 at 0:00:35"), TestApp.texts(list));
        // Clicking position 1 chooses the second bookmark, at 35 s, and the screen answers
        // RESULT_OK.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(bookmarks).getResultCode());

        // 35 s plus 110 s passes the 120 s chapter end, so chapter 2 is playing when the result
        // arrives. The jump back to chapter 1 at 35 s is therefore a real change.
        play(110); // chapter 2 plays
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(bookmarks).getResultIntent());
        startServices();
        assertEquals(1, service.getChapter().getChapterId());
        assertEquals(35000, service.getPosition(), 100);

        // The bookmark's context menu deletes it.
        bookmarks.onContextItemSelected(new RoboMenuItem(R.id.menu_delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
            }
        });
        // Deleting the bookmark removes it from both the book's stored bookmarks and the shown
        // list.
        assertEquals(1, player.book.getBookmarks().size());
        assertEquals(1, list.getCount());
    }
}
