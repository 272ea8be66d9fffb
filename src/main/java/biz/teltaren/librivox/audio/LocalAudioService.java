/*
 * Plays a book one chapter at a time as an Android service. A start intent or a call from a screen
 * picks a chapter. loadChapter saves the old position, loads the book and its cover, and points
 * the player from the CastAudioService at the chapter's uri. The player reports back through the
 * PlaybackListener methods, which set the state number, refresh the media session and
 * notification, and send local broadcasts to the screens. At a chapter's end the sleep timer and
 * then the playback interceptor act before the next chapter loads. The current bookmark is written
 * on every load, seek, pause and destroy.
 */
package biz.teltaren.librivox.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import biz.teltaren.librivox.LibriVoxApp;
import biz.teltaren.librivox.ListenActivity;
import biz.teltaren.librivox.PlaybackInterceptor;
import biz.teltaren.librivox.R;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Bookmark;
import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.model.DbAdapter;

import com.squareup.picasso.Picasso;

/**
 * The playback service. Plays the current chapter of a book through a CastAudioService, keeps the
 * position in the book's "Current Position" bookmark, moves on to the next chapter, shows the
 * playback notification and media session, and tells the screens about its state through local
 * broadcasts.
 */
public class LocalAudioService extends Service implements PlaybackListener {

    /**
     * The running service, or null.
     */
    private static LocalAudioService instance;

    /**
     * Lets screens reach the running service without binding. It is set at the end of onCreate and
     * cleared in onDestroy, so callers must handle null.
     */
    public static LocalAudioService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Opened here and closed as almost the last step of onDestroy. Every bookmark write in
        // this class depends on it being open.
        database = new DbAdapter(this);
        database.open();
        // The service is passed twice: once as the context and once as the PlaybackListener that
        // the players report to.
        playerManager = new CastAudioService(this, this);
        playbackInterceptor = ((LibriVoxApp) getApplication()).createPlaybackInterceptor();

        mediaSession = new MediaSessionCompat(this, "LibriVox");
        mediaSession.setCallback(new MediaSessionCallback(this));
        // These flags route media buttons and transport controls to the MediaSessionCallback set
        // above.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);

        mediaButtonReceiver = new MediaButtonReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        intentFilter.addAction("biz.teltaren.librivox.VOLUME_BOOST");
        intentFilter.addAction("biz.teltaren.librivox.VOLUME_BOOST_DISABLE");
        // Registered for media buttons and the two volume-boost actions. onDestroy unregisters it.
        registerReceiver(mediaButtonReceiver, intentFilter);

        // Created once and kept in fields, so every cover load in loadChapter reuses the same two
        // targets.
        artworkCallback = new ArtworkCallback(this);
        mediaArtworkCallback = new MediaArtworkCallback(this);

        // Set only after the session and receiver exist. The connected broadcast then tells
        // screens that getInstance is usable.
        instance = this;
        sendPlaybackState("biz.teltaren.librivox.SERVICE_CONNECTED_NOTIFICATION");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Media-button intents also arrive from the notification's toggle action, which
            // updateNotification builds as a service intent.
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                handleMediaButton(intent);
            } else if (intent.hasExtra("lvid")) {
                // A start carrying "lvid" opens that book. "chid" defaults to chapter 1 and
                // "position" to 0 ms.
                Chapter chapter = new Chapter(intent.getIntExtra("lvid", 0),
                        intent.getIntExtra("chid", 1), this);
                startBook(chapter, intent.getIntExtra("position", 0));
            }
        }
        // If the system kills the service, it is not recreated until a new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        // Saves the position first, while the player has not yet been released.
        savePosition();
        instance = null;
        // Drops any pending buffering or sleep runnables so none runs on the destroyed service.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mediaButtonReceiver);
        playerManager.release();
        mediaSession.release();
        stopForeground(true);
        database.close();
        // The final broadcast tells the screens to show their play buttons again.
        sendPlaybackState("biz.teltaren.librivox.PAUSE_NOTIFICATION");
        super.onDestroy();
    }

    /**
     * Starts listening to a book at the given chapter. Audio ads count their delay from here.
     */
    private void startBook(Chapter chapter, int position) {
        // Stored in whole seconds. For example, a start at 12,345,678 ms stores 12345.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putLong("playback_start", System.currentTimeMillis() / 1000);
        editor.apply();
        loadChapter(chapter, position);
    }

    /**
     * Makes the chapter current and plays it from the given position.
     */
    private void loadChapter(Chapter chapter, int position) {
        // Saves the old chapter's position before currentChapter changes. On the first load
        // currentChapter is null, so nothing is saved.
        savePosition();
        // Compares book ids, so skipping within a book keeps currentBook and does not fetch the
        // cover again.
        boolean newBook = currentBook == null || currentBook.getId() != chapter.getBookId();
        if (newBook) {
            currentBook = BaseBook.loadBookWith(chapter.getBookId(), this, database);
        }
        currentChapter = chapter;
        chapterCompleted = false;
        if (newBook) {
            // A new book loads its cover into both targets. The same book reuses the artwork
            // bitmap already held for the session metadata.
            Picasso.get().load(currentBook.getCoverUrl()).into(artworkCallback);
            Picasso.get().load(currentBook.getCoverUrl()).into(mediaArtworkCallback);
        } else {
            updateMetadata(currentChapter, currentBook, artwork);
        }
        Uri uri = chapter.getUri();
        // The chapter stays current, and onError shows the stopped state for it.
        if (uri == null) {
            // Neither a downloaded file nor a url
            onError(0);
            return;
        }
        AudioPlayer player = playerManager.getPlayer();
        // The order is uri, seek, play, so the start point is set on the new source before
        // playback begins.
        player.setUri(uri);
        player.seekTo(position);
        // Writes the bookmark at the start position straight away, so the book resumes here even
        // if nothing later saves.
        database.updateCurrentBookmark(chapter.getBookId(), chapter.getChapterId(), position);
        // Screens learn the new chapter before play starts. onPlaybackStarted sends the same
        // broadcast again.
        sendPlaybackState("biz.teltaren.librivox.CHAPTER_NOTIFICATION");
        player.play();
    }

    /**
     * Plays the book from its current position; a book without chapters in the database is
     * fetched from the server first.
     */
    public void playBook(int bookId) {
        // If the book's chapters are already in the database, the book starts at once. Otherwise
        // the id is handed to BookLaunchTask.
        if (database.countChaptersForBook(bookId) > 0) {
            setBook(BaseBook.loadBookWith(bookId, this, database));
        } else {
            new BookLaunchTask(this).execute(bookId);
        }
    }

    /**
     * Without a current-position bookmark the book starts at chapter 1, 0 ms. Otherwise it starts
     * at the bookmark, with its position cast to int milliseconds.
     */
    void setBook(BaseBook book) {
        Bookmark bookmark = book.getCurrentPosition();
        if (bookmark == null) {
            startBook(new Chapter(book.getId(), 1, this), 0);
        } else {
            startBook(new Chapter(book.getId(), bookmark.getChapterId(), this), (int) bookmark.getPosition());
        }
    }

    /**
     * Reads the position from the player, so the saved value belongs to whatever the player last
     * held for currentChapter.
     */
    private void savePosition() {
        if (currentChapter != null) {
            database.updateCurrentBookmark(currentChapter.getBookId(), currentChapter.getChapterId(), getPosition());
        }
    }

    /**
     * A chapter that played to its end moves on to the next one.
     */
    public void play() {
        // After onCompletion, play advances to the next chapter instead of replaying the finished
        // one. With no chapter loaded, nothing happens.
        if (chapterCompleted) {
            continueAfterChapter();
        } else if (currentChapter != null) {
            playerManager.getPlayer().play();
        }
    }

    public void pause() {
        // onPaused is called directly, so the position is saved and the state becomes 2 without
        // waiting for a player callback.
        playerManager.getPlayer().pause();
        onPaused();
    }

    /**
     * Continues after the playback interceptor held the book.
     */
    public void resume() {
        play();
    }

    public void seekTo(int msec) {
        // The player seeks even with no chapter. The bookmark and session are updated only when a
        // chapter is loaded, and the current state number is kept.
        playerManager.getPlayer().seekTo(msec);
        if (currentChapter != null) {
            database.updateCurrentBookmark(currentChapter.getBookId(), currentChapter.getChapterId(), msec);
            setState(state, msec);
        }
    }

    public int getPosition() {
        return playerManager.getPlayer().getPosition();
    }

    public Integer getDuration() {
        return playerManager.getPlayer().getDuration();
    }

    public boolean isPlaying() {
        return playerManager.getPlayer().isPlaying();
    }

    /**
     * When getChapterOrNull gives null, for example at the last chapter, playback is left as it
     * is.
     */
    public void skipToNext() {
        if (currentChapter == null) {
            return;
        }
        Chapter next = currentBook.getChapterOrNull(currentChapter.getChapterId() + 1);
        if (next != null) {
            loadChapter(next, 0);
        }
    }

    public void skipToPrevious() {
        if (currentChapter == null) {
            return;
        }
        // At the first chapter there is no previous one, so playback seeks to 0. For example,
        // chapter 1 at 5 minutes restarts at 0 ms.
        Chapter previous = currentBook.getChapterOrNull(currentChapter.getChapterId() - 1);
        if (previous != null) {
            loadChapter(previous, 0);
        } else {
            seekTo(0);
        }
    }

    /**
     * Requires currentBook and currentChapter to be set. It is reached from play when
     * chapterCompleted is true, or from onCompletion.
     */
    private void continueAfterChapter() {
        Chapter next = currentBook.getChapterOrNull(currentChapter.getChapterId() + 1);
        if (next != null) {
            loadChapter(next, 0);
        } else {
            // Play starts the last chapter again.
            chapterCompleted = false;
            // Marks the state as stopped (1). The COMPLETED broadcast tells the screens the book
            // has ended.
            setState(1);
            sendPlaybackState("biz.teltaren.librivox.COMPLETED");
        }
    }

    public boolean handleMediaButton(Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-down events act, so one press, which sends both a down and an up event, toggles
        // only once.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Buffering (4) counts as playing, so a press while buffering pauses.
                if (state == 3 || state == 4) {
                    pause();
                } else {
                    play();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                skipToNext();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                skipToPrevious();
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Jumps 30 s ahead, with no upper clamp here. For example, 50,000 ms becomes
                // 80,000 ms.
                seekTo(getPosition() + 30000);
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // Jumps back 10 s, clamped at 0. For example, 25,000 becomes 15,000, and 4,000
                // becomes 0.
                seekTo(Math.max(0, getPosition() - 10000));
                return true;
        }
        // Any other key is left unhandled and returns false.
        return false;
    }

    /**
     * Stops playback after ms, or at the end of the chapter. 0 and false switch the timer off.
     */
    public void setSleepTimer(long ms, boolean atChapterEnd) {
        // Any earlier timer is cancelled first, so repeated calls never stack.
        handler.removeCallbacks(sleepTimeout);
        sleepAtChapterEnd = atChapterEnd;
        sleepEndTime = 0;
        // Chapter-end mode needs no clock, because onCompletion checks the flag. Only a positive
        // ms in timed mode posts SleepTimeout. For example, ms 900000 at time T sets sleepEndTime
        // to T+900000.
        if (!atChapterEnd && ms > 0) {
            sleepEndTime = System.currentTimeMillis() + ms;
            handler.postDelayed(sleepTimeout, ms);
        }
        // The screens always get the new settings, also when the timer is switched off.
        sendSleepNotification();
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public boolean isSleepAtChapterEnd() {
        return sleepAtChapterEnd;
    }

    void onSleepTimeout() {
        // The end time is cleared before the broadcast, so the screens see the timer as off.
        sleepEndTime = 0;
        pause();
        sendSleepNotification();
    }

    private void sendSleepNotification() {
        Intent intent = new Intent("biz.teltaren.librivox.SLEEP_NOTIFICATION");
        // TIME carries the absolute end time in ms; 0 means no timed stop is pending.
        intent.putExtra("biz.teltaren.librivox.STOP_AT_CHAPTER_END", sleepAtChapterEnd);
        intent.putExtra("biz.teltaren.librivox.TIME", sleepEndTime);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    void sendPlaybackState(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    void sendBufferingStop(boolean error) {
        Intent intent = new Intent("biz.teltaren.librivox.BUFFERING_STOP");
        // ERROR tells screens whether buffering ended through a failure (from onError) or normally
        // (from setBuffering).
        intent.putExtra("biz.teltaren.librivox.ERROR", error);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * States: 1 stopped, 2 paused, 3 playing, 4 buffering.
     */
    void setState(int state) {
        // Takes the position from the player at the moment of the change.
        setState(state, getPosition());
    }

    /** The position is given where the player may still be seeking to it. */
    private void setState(int state, long position) {
        // The stored state drives handleMediaButton's toggle, the notification's button and its
        // foreground status.
        this.state = state;
        // The session's buffering state is 6; the other states have the session's numbers.
        int sessionState = state == 4 ? PlaybackStateCompat.STATE_BUFFERING : state;
        // The same full action set is advertised in every state. The position, with speed 1.0,
        // lets controllers advance their own clock.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_FAST_FORWARD
                        | PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)
                .setState(sessionState, position, 1.0f)
                .build());
        // Every state change rebuilds the notification.
        updateNotification();
    }

    void setArtwork(Bitmap bitmap) {
        // Kept for notifications and for updateMetadata when a later chapter of the same book
        // loads.
        artwork = bitmap;
        updateNotification();
    }

    void updateMetadata(Chapter chapter, BaseBook book, Bitmap bitmap) {
        // The media id is the book id and the track number is the chapter id. For example, book
        // 52, chapter 3 gives "52" and 3.
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(book.getId()))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, chapter.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, book.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, book.getAuthorsText())
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, chapter.getChapterId())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, chapter.getDurationMillis());
        // Until a cover has arrived, the metadata goes out without art.
        if (bitmap != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
        }
        mediaSession.setMetadata(builder.build());
    }

    /**
     * Shows the playback notification; the service stays in the foreground while it plays.
     */
    private void updateNotification() {
        // Nothing is shown before the first chapter load has set a state.
        if (currentChapter == null || state == 0) {
            return;
        }
        // Buffering counts as playing, so the button offers pause and the service stays in the
        // foreground.
        boolean playing = state == 3 || state == 4;
        Intent openIntent = new Intent(this, ListenActivity.class);
        openIntent.setAction("biz.teltaren.librivox.OPEN_BOOK");
        openIntent.putExtra("lvid", currentBook.getId());
        // FLAG_UPDATE_CURRENT replaces the "lvid" extra of the existing pending intent with the
        // current book on each update.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The toggle starts this service with a media-button intent, which onStartCommand passes
        // to handleMediaButton as play/pause.
        Intent toggleIntent = new Intent(this, LocalAudioService.class);
        toggleIntent.setAction(Intent.ACTION_MEDIA_BUTTON);
        toggleIntent.putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // Request code 1 keeps this pending intent separate from the content intent's code 0.
        PendingIntent togglePendingIntent = PendingIntent.getService(this, 1, toggleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this, "biz.teltaren.librivox.notification_audio")
                .setSmallIcon(R.drawable.ic_play)
                .setContentTitle(currentChapter.getTitle())
                .setContentText(currentBook.getTitle())
                .setLargeIcon(artwork)
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play,
                        getString(playing ? R.string.pause : R.string.play), togglePendingIntent)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0))
                .build();
        // The service is in the foreground only while playing or buffering. On pause it leaves the
        // foreground but keeps the notification, which is reposted under the same id.
        if (playing) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            stopForeground(false);
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onBackgroundRestricted() {
        Toast.makeText(this, R.string.background_restricted, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBufferingStart() {
        // Posts bufferingStarter instead of acting at once, so setBuffering(false) or onError can
        // drop it before it runs.
        handler.post(bufferingStarter);
    }

    @Override
    public void onBuffering() {
        onBufferingStart();
    }

    @Override
    public void setBuffering(boolean buffering) {
        if (buffering) {
            onBufferingStart();
            return;
        }
        // A buffering start that has not run yet is dropped, so a short stall never reaches the
        // screens as buffering.
        handler.removeCallbacks(bufferingStarter);
        handler.removeCallbacks(bufferingTimeout);
        // Only the buffering state is resolved, to 3 or 2 depending on whether the player is
        // playing. Other states are left alone.
        if (state == 4) {
            setState(isPlaying() ? 3 : 2);
        }
        sendBufferingStop(false);
    }

    @Override
    public void onPlaybackStarted() {
        setState(3);
        sendPlaybackState("biz.teltaren.librivox.CHAPTER_NOTIFICATION");
    }

    @Override
    public void onPlayingStateChanged(boolean buffering) {
        // true posts the buffering starter. false ends buffering and then marks the state as
        // playing.
        setBuffering(buffering);
        if (!buffering) {
            onPlaybackStarted();
        }
    }

    @Override
    public void onFocusLoss() {
        // Losing audio focus is handled as a pause: the position is saved and the state becomes 2.
        onPaused();
    }

    @Override
    public void onPaused() {
        // Saves first, so the bookmark holds the paused position.
        savePosition();
        setState(2);
        sendPlaybackState("biz.teltaren.librivox.PAUSE_NOTIFICATION");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Intent intent = new Intent("biz.teltaren.librivox.BUFFER_STATUS_NOTIFICATION");
        intent.putExtra("biz.teltaren.librivox.BUFFER_STATUS", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * At the end of a chapter the sleep timer may stop playback, and the playback interceptor may
     * hold the book (an audio ad); otherwise the next chapter plays.
     */
    @Override
    public void onCompletion() {
        // Set before any branch, so a later play continues with the next chapter even when the
        // sleep timer or the interceptor stops here.
        chapterCompleted = true;
        if (sleepAtChapterEnd) {
            // The flag is one-shot: it is cleared here, so the following chapter plays normally.
            sleepAtChapterEnd = false;
            onPaused();
            sendSleepNotification();
            return;
        }
        // true means the interceptor has taken over. A later resume goes through play and
        // continues with the next chapter, because chapterCompleted is still true.
        if (playbackInterceptor.handlePlayback(this, playerManager.getPlayer(), currentBook)) {
            return;
        }
        continueAfterChapter();
    }

    @Override
    public void onFinished() {
        onCompletion();
    }

    @Override
    public void onError(int extra) {
        // Pending buffering runnables are removed so none can switch the state back to buffering
        // after the error.
        handler.removeCallbacks(bufferingStarter);
        handler.removeCallbacks(bufferingTimeout);
        setState(1);
        sendBufferingStop(true);
        sendPlaybackState("biz.teltaren.librivox.ERROR");
        // Playback stopped: the screens show their play buttons again.
        sendPlaybackState("biz.teltaren.librivox.PAUSE_NOTIFICATION");
    }

    @Override
    public Chapter getChapter() {
        return currentChapter;
    }

    /**
     * One id, so every update replaces the same notification whether or not the service is in the
     * foreground.
     */
    private static final int NOTIFICATION_ID = 1;

    AudioService playerManager;
    BaseBook currentBook;
    Chapter currentChapter;
    DbAdapter database;
    /**
     * Created with the looper of the thread that creates the service, so posted runnables run on
     * that thread.
     */
    final Handler handler = new Handler();
    /**
     * Package-visible, unlike the other runnables. In this class it is only removed, in
     * setBuffering and onError.
     */
    final Runnable bufferingTimeout = new BufferingTimeout(this);
    private final Runnable bufferingStarter = new BufferingStarter(this);
    private final Runnable sleepTimeout = new SleepTimeout(this);
    private MediaSessionCompat mediaSession;
    private MediaButtonReceiver mediaButtonReceiver;
    private PlaybackInterceptor playbackInterceptor;

    /**
     * Picasso holds its targets weakly, so the service keeps them.
     */
    private ArtworkCallback artworkCallback;
    private MediaArtworkCallback mediaArtworkCallback;
    private Bitmap artwork;

    /**
     * 0 until a chapter is loaded, then a state of setState.
     */
    private int state = 0;

    /**
     * Whether the current chapter played to its end.
     */
    private boolean chapterCompleted = false;
    /**
     * Absolute end time of a timed stop in ms, or 0 when there is none.
     */
    private long sleepEndTime = 0;
    /**
     * Stops at the end of the current chapter. onCompletion clears it when it fires.
     */
    private boolean sleepAtChapterEnd = false;
}
