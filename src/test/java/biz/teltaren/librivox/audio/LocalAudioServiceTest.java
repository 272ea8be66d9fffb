/*
 * Robolectric tests of LocalAudioService driven the ways the system drives it: through a
 * MediaSessionCallback, media-button and noisy-audio broadcasts, the playback notification's
 * action, and a media browser connecting over bound services. Every test starts from a freshly
 * created service and a callback that wraps it. Every data source reports 120 s of audio, so timed
 * steps can be checked against the clock that the main looper's idle calls advance. Assertions
 * read the service's state, chapter and position, the player its player manager holds, the
 * position stored with the book, and the playback state that a MediaControllerCompat sees on the
 * service's session token.
 */
package biz.teltaren.librivox.audio;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import biz.teltaren.librivox.LibriVoxMediaBrowserService;
import biz.teltaren.librivox.R;
import biz.teltaren.librivox.TestApp;
import biz.teltaren.librivox.client.DownloadLauncher;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.BaseBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalAudioServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    LocalAudioService service;
    /** The session's callback, as the system calls it for transport controls. */
    MediaSessionCompat.Callback session;

    @Before
    public void startTheService() {
        // Any data source, whether a server stream or a downloaded file, gets a 120000 ms length
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        service = Robolectric.buildService(LocalAudioService.class).create().get();
        // The callback is built directly on the service, so tests can call transport controls
        // without a connected controller.
        session = new MediaSessionCallback(service);
    }

    /**
     * Sends a key-down media-button broadcast, then runs the main looper so the service's receiver
     * handles it before the test asserts.
     */
    void mediaButton(int keyCode) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mediaControlsDriveThePlayback() throws Exception {
        session.onPlayFromMediaId("103", null); // a book the app has not stored yet
        TestApp.settle();
        assertTrue(service.isPlaying());
        assertTrue(service.playerManager.getPlayer() instanceof LocalAudioPlayer); // no cast device
        // The book is not stored yet, so playback comes from the server: chapter 1 of book 103
        // under the server's /audio path.
        assertEquals(TestApp.server.baseUrl() + "/audio/103/1.mp3", service.playerManager.getPlayer().getUri().toString());

        // 10 s of playback pass, so the paused position is about 10000 ms, and the position stored
        // with the book must equal the service's exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        mediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(service.isPlaying());
        assertEquals(service.getPosition(), BaseBook.loadBook(103, app).getCurrentPosition().getPosition());
        // The play/pause action of the playback notification
        shadowOf(service).getLastForegroundNotification().actions[0].actionIntent.send();
        // Sending the action's pending intent only records a service start, so the recorded intent
        // is passed to onStartCommand by hand with start id 2.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        // Headphones unplugged
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());

        session.onPlay();
        session.onFastForward();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the earlier 10 s moved the clock, so starting from about 10000 ms, one fast-forward
        // that lands at 40000 (±1000) means a step of 30000 ms.
        assertEquals(40000, service.getPosition(), 1000);
        // Skipping starts chapter 2 at its beginning, which puts the rewind below at position 0.
        session.onSkipToNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, service.getChapter().getChapterId());
        // A rewind at the chapter's start plays and stores position 0, not a negative one.
        session.onRewind();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getPosition());
        assertEquals(0, BaseBook.loadBook(103, app).getCurrentPosition().getPosition());
        // A headset-hook press toggles play and pause: playback has run since onPlay, so the
        // callback must report the event as handled and pause.
        assertTrue(session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK))));
        assertFalse(service.isPlaying());
        // A seek while paused gives the session (lock screen, car) the new position, still paused.
        session.onSeekTo(61000);
        // Read through a controller on the service's session token, as an outside client would see
        // it.
        PlaybackStateCompat state = new MediaControllerCompat(app, service.getSessionToken()).getPlaybackState();
        assertEquals(61000, state.getPosition());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.getState());
    }

    @Test
    public void refusedAudioFocusLeavesThePlaybackStopped() throws Exception {
        // Makes the next audio-focus request fail, so the play request below is refused.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED); // a call holds it
        session.onPlayFromMediaId("103", null);
        TestApp.settle();
        assertFalse(service.isPlaying());
        // The refusal is shown to the user as a toast, and the session must not report playing
        // either.
        assertEquals(app.getString(R.string.unable_to_get_audio_focus), ShadowToast.getTextOfLatestToast());
        assertNotEquals(PlaybackStateCompat.STATE_PLAYING,
                new MediaControllerCompat(app, service.getSessionToken()).getPlaybackState().getState());
    }

    @Test
    public void browserListsDownloadsAndSearchPlaysFromTheFile() {
        // Loads book 103 and downloads it, so the browser's root is expected to list exactly this
        // book.
        new LibriVoxCatalog(app).getBookDetails(103);
        new DownloadLauncher(app).startDownloadService(103);
        TestApp.runServices();
        TestApp.settle();

        // A media browser (a car, a watch) connects to the browser service, which binds the player.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalAudioService.class), service.onBind(null));
        // setComponentNameAndServiceForBindService makes a bindService call to that component
        // connect to the given binder, so the browser service needs its own created instance to
        // hand out its binder.
        LibriVoxMediaBrowserService browser = Robolectric.buildService(LibriVoxMediaBrowserService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LibriVoxMediaBrowserService.class),
                browser.onBind(new Intent("android.media.browse.MediaBrowserService")));
        final List<MediaBrowserCompat.MediaItem> books = new ArrayList<>();
        // A one-element array lets the connection callback reach the browser object, which is not
        // yet assigned when the callback is created.
        final MediaBrowserCompat[] client = new MediaBrowserCompat[1];
        client[0] = new MediaBrowserCompat(app, new ComponentName(app, LibriVoxMediaBrowserService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        // Once connected, subscribing to the root delivers its children (the
                        // listed books) into books.
                        client[0].subscribe(client[0].getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
                            @Override
                            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                                books.addAll(children);
                            }
                        });
                    }
                }, null);
        client[0].connect();
        TestApp.settle();
        // The browser hands out this service's session token, so clients that connect through it
        // drive LocalAudioService.
        assertEquals(service.getSessionToken(), client[0].getSessionToken());
        assertEquals(1, books.size());
        assertEquals("103", books.get(0).getMediaId());
        assertEquals("The Adventures of Sherlock Holmes", books.get(0).getDescription().getTitle().toString());
        assertTrue(books.get(0).isPlayable());

        // A search for a word of the downloaded book's title must play that book from its local
        // file, hence the file scheme rather than the server's.
        session.onPlayFromSearch("sherlock", null);
        TestApp.settle();
        assertTrue(service.isPlaying());
        assertEquals("file", service.playerManager.getPlayer().getUri().getScheme());
    }
}
