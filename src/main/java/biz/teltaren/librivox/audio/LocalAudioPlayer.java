/*
 * Plays one uri at a time on the device through MediaPlayer and turns the player's callbacks into
 * PlaybackListener events. setUri chooses the source, and prepare builds a new MediaPlayer and
 * starts asynchronous preparation. onPrepared applies any stored seek, marks the player prepared
 * and calls play, which asks for audio focus before starting. Public calls and callbacks share
 * prepared, seekTarget, resumeOnFocus and position. Every IllegalStateException is logged and
 * routed to onError, which drops the player so the next play prepares afresh. The constructor
 * registers a broadcast receiver, and release unregisters it and drops the locks, player and
 * focus.
 */
package biz.teltaren.librivox.audio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import biz.teltaren.librivox.R;
import biz.teltaren.librivox.client.LibriVoxCatalog;

import com.crashlytics.android.Crashlytics;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * MediaPlayer wrapper that handles exceptions without failing.
 * Also reports exceptions, and maintains information needed to replay a
 * book in the case of errors.
 */
public class LocalAudioPlayer implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, AudioPlayer {

    /**
     * The locks are created here but not acquired. Either lock stays null if its system service is
     * missing, and prepare touches them only when acquireLocks is true.
     */
    LocalAudioPlayer(Context context,  PlaybackListener playbackListener) {
        this.context = context;
        this.playbackListener = playbackListener;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // With ACQUIRE_CAUSES_WAKEUP the screen turns on when acquired; prepare holds this
            // lock only while a network stream prepares.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "biz.teltaren.librivox:WAKELOCK");
        }
        Context applicationContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "biz.teltaren.librivox:WIFILOCK");
        }
        PackageManager packageManager = context.getPackageManager();
        // Scans the reported system features for telephony; a null list leaves isPhone false, so
        // that device does take the locks.
        FeatureInfo[] featureInfoList = packageManager.getSystemAvailableFeatures();
        boolean isPhone = false;
        if (featureInfoList != null) {
            for (FeatureInfo fi : featureInfoList)
            {
                if (PackageManager.FEATURE_TELEPHONY.equals(fi.name)) isPhone = true;
            }
        }
        // Locks are taken only on devices that do not report FEATURE_TELEPHONY.
        acquireLocks = !isPhone;

        // Kept for every focus call made by requestFocus and abandonFocus.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        noisyReceiver = new NoisyReceiver(this);
        // identifies actions we're interested in
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);

        // register the noisy and MEDIA_BUTTON intent receiver
        context.registerReceiver(noisyReceiver, intentFilter);
    }

    /**
     * Release the loudness enhancer and the given media player
     * @param wmp the media player to release
     */
    private void releasePlayer(MediaPlayer wmp) {
        // prepared is cleared before stopping so no caller treats a released player as usable; the
        // enhancer is bound to the old audio session and goes with it.
        if (wmp == null) return;
        prepared = false;
        wmp.stop();
        wmp.release();
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    /**
     * Report unexpected errors
     */
    private void logError(String message, Throwable t) {
        // A new catalog client is built for each report, and every report is tagged
        // audio-service-exception.
        LibriVoxCatalog libriVoxCatalog = new LibriVoxCatalog(context);
        libriVoxCatalog.reportErrorAsync(message, t, "audio-service-exception");
    }

    /**
     * Release audio focus
     */
    private void abandonFocus() {
        // Mirrors requestFocus: on API 26+ the same cached request object is abandoned.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            audioManager.abandonAudioFocusRequest(getFocusRequest());
        } else {
            // noinspection deprecation
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Create a new focus request if imecessary and return it
     * @return the (lazy-instantiated) focus request we're using
     */
    private AudioFocusRequest getFocusRequest() {
        if (focusRequest == null) {
            // Pause-when-ducked sends ducking to onAudioFocusChange, which pauses and rewinds
            // instead of lowering the volume.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(buildAudioAttributes())
                    .setAcceptsDelayedFocusGain(false)
                    .setOnAudioFocusChangeListener(this)
                    .setWillPauseWhenDucked(true)
                    .build();
        }
        return focusRequest;
    }

    private static AudioAttributes buildAudioAttributes() {
        // Speech on the music stream; shared by the focus request and the player so both describe
        // the same audio.
        return new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
    }

    /**
     * Request audio focus and return true if we can play
     * @return whether we have audio focus
     */
    private boolean requestFocus()
    {
        boolean result;
        // Both paths return true only for an immediate grant. The legacy call below registers this
        // object as the focus listener on the music stream.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            int status = audioManager.requestAudioFocus(getFocusRequest());
            switch (status) {
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                    result = true;
                    break;
                // A late grant reports no focus now and sets resumeOnFocus so AUDIOFOCUS_GAIN
                // starts playback later.
                case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                    result = false;
                    resumeOnFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                    result = false;
                    break;
                default:
                    // Any other status throws rather than quietly refusing playback.
                    throw new UnsupportedOperationException("Unknown audio focus response " + status);

            }
        } else {
            // noinspection deprecation
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return result;
    }

    /**
     * If the OS is blocking background data when idle, the media player might not be able to connect.
     * If so, we should notify the user.
     */
    private void checkBackgroundRestriction() {
        // Background data restriction status exists only from API 24, so older versions skip the
        // check.
        if (android.os.Build.VERSION.SDK_INT < 24) return;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return;
        if (connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            // This is only a notice to the listener; preparation goes on and setDataSource is
            // still attempted.
            playbackListener.onBackgroundRestricted();
        }
    }

    @Override
    public Uri getUri() {
        // The uri last passed to setUri: null before the first call or after setUri(null).
        return uri;
    }

    @Override
    public void setVolume(float volume) {
        // Does nothing without a player; the same value goes to both the left and right channels.
        if(mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void seekTo(int msec) {
        // Before preparation the target is stored and applied in onPrepared.
        if (prepared && mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    // pause during the seek and restart once it completes
                    mediaPlayer.pause();
                    // The restart listener is attached only when playback was running, so a seek
                    // while paused stays paused.
                    mediaPlayer.setOnSeekCompleteListener(new StartOnSeekListener(this));
                }
                mediaPlayer.seekTo(msec);
            } catch (IllegalStateException e) {
                logError("seekTo", e);
                // State errors go through onError, which discards the player and notifies the
                // listener.
                onError(mediaPlayer, 0, 0);
            }
        } else {
            // For example, seekTo(90000) before preparation stores 90000. onPrepared then seeks
            // there, and meanwhile getPosition reports 90000.
            seekTarget = msec;
        }
    }

    @Override
    public void setUri(Uri uri) {
        // A null or different uri discards the current player; an unchanged uri keeps it, so
        // playback is not interrupted.
        if (uri == null || !uri.equals(this.uri)) {
            releasePlayer(mediaPlayer);
            mediaPlayer = null;
        }
        this.uri = uri;
    }

    /**
     * Ignored when no player exists, and the surface is not stored, so a player created later by
     * prepare does not get it.
     */
    public void setDisplay(SurfaceHolder sh) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(sh);
        }
    }


    /**
     * Set loudness enhancement using the android API
     * @param loudness loudness to set (or null to clear/disable)
     */
    @Override
    @TargetApi(19)
    public void setLoudness(Integer loudness) {
        // LoudnessEnhancer exists only from API 19; older versions ignore the request.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            return;
        }
        // The enhancer attaches to the player's audio session, and releasePlayer drops it, so
        // loudness does not carry over to a new player.
        if (mediaPlayer == null) {
            return;
        }
        // Null turns the effect off by releasing it, so a later non-null value builds a fresh
        // enhancer on the current session.
        if (loudness == null) {
            if ((loudnessEnhancer != null)) {
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
        } else {
            if (loudnessEnhancer == null) {
                try {
                    loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
                } catch (Exception e) {
                    // A creation failure is logged and leaves loudness unchanged.
                    Crashlytics.log(Log.INFO, "LibriVox-AudioService", "Unable to create loudness enhancer: " + e);
                }
            }
            if (loudnessEnhancer != null) {
                loudnessEnhancer.setEnabled(true);
                try {
                    // Gain is in millibels; values the effect rejects are reported, not thrown.
                    loudnessEnhancer.setTargetGain(loudness);
                } catch (IllegalArgumentException iae) {
                    logError("Setting loudness to " + loudness, iae);
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void prepare() {
        // Cleared first, so position, duration and play treat the player as not ready while the
        // new one prepares.
        prepared = false;
        // getPosition falls back to seekTarget until the new player reports a position.
        position = 0;
        String s = uri.getScheme();
        // Only http and https count as network. A file, content or scheme-less uri skips the locks
        // and the wait, and starts at 100% buffered.
        boolean isNetwork = "http".equals(s) || "https".equals(s);
        if (isNetwork) {
            // On devices that report telephony, this whole block is skipped: no locks are taken
            // and there is no wait for a network.
            if (acquireLocks) {
                // The wake lock expires on its own after 15 s if onPrepared never releases it; the
                // wifi lock is held until buffering reaches 100%, the player fails or release().
                wakeLock.acquire(15000);
                wifiLock.acquire();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                long t0 = System.currentTimeMillis();
                long dt;
                long waitTime = 100;
                // Blocks the calling thread while no network is active, sleeping 100, 200, 400 ms
                // and so on and checking elapsed time after each sleep. The seventh sleep, 6.4 s,
                // passes 7.5 s, so the wait can last about 12.7 s.
                while (connectivityManager.getActiveNetworkInfo() == null) {
                    // An interruption is swallowed, so the loop keeps its own timing and ends only
                    // when a network appears or the time limit passes.
                    try {
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                    dt = System.currentTimeMillis() - t0;
                    if (dt > 7500) {
                        Crashlytics.log(Log.INFO, "LibriVox-AudioService", "Giving up on wifi connection after " + dt + "ms");
                        break;
                    }
                    waitTime = waitTime * 2;
                }
            }
            // Streams start at 0% buffered; local files count as fully buffered.
            bufferPercent = 0;
        } else {
            // With 100 recorded here, getBufferPercent reports a local file as full once it is
            // prepared.
            bufferPercent = 100;
        }

        Crashlytics.log(Log.INFO, "LibriVox-AudioService", "Preparing to play " + uri.toString());
        // The previous player is released before a new one is created, so only one exists at a
        // time.
        releasePlayer(mediaPlayer);

        // The new player is stored before setDataSource, so the IOException path can hand it to
        // onError, which clears the field and releases it.
        mediaPlayer = new MediaPlayer();
        // Buffering start is announced before any source is set, so even a failed open is followed
        // by the listener's onError.
        playbackListener.onBufferingStart();
        try {
            if ("file".equals(s)) {
                // The descriptor may be closed once setDataSource returns, so the stream is closed
                // right away.
                try (FileInputStream fileInputStream = new FileInputStream(uri.getPath())) {
                    mediaPlayer.setDataSource(fileInputStream.getFD());
                }
            } else {
                // Only non-file sources go over the network, so the background restriction check
                // runs only here.
                checkBackgroundRestriction();
                mediaPlayer.setDataSource(context, uri);
            }
        } catch (IOException e) {
            logError("Could not open " + uri.toString() + " for playback.", e);
            // Passing MEDIA_ERROR_IO keeps onError from reporting this failure a second time after
            // logError.
            onError(mediaPlayer, 0, MediaPlayer.MEDIA_ERROR_IO);
            // Returns without attaching listeners or calling prepareAsync, since the player is
            // already gone and the listener has been told.
            return;
        }
        // Each callback below receives its player as an argument, and the handlers compare it with
        // mediaPlayer to spot players that are no longer current.
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // setAudioAttributes exists only from API 21; older versions set the stream type instead.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mediaPlayer.setAudioAttributes(buildAudioAttributes());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Keeps the CPU awake during playback with the screen off.
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        // The result arrives in onPrepared or onError; prepared stays false until then.
        mediaPlayer.prepareAsync();
    }



    @Override
    public int getPosition() {
        // The live position is read only from a prepared player. Otherwise the cached value is
        // used, which prepare resets to 0.
        if (prepared && mediaPlayer != null) {
            try {
                // Cached so the last known position is still returned after the player becomes
                // unprepared or is dropped.
                position = mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                logError("getCurrentPosition", e);
                onError(mediaPlayer, 0, 0);
            }
        }
        // Until a real position is known, a pending seek target is returned instead of 0.
        if (position == 0 && seekTarget > -1) {
            return seekTarget;
        }
        return position;
    }

    @Override
    public int getBufferPercent() {
        // An unprepared player reports 0 whatever the last buffer update said.
        return prepared ? bufferPercent : 0;
    }

    @Override
    public Integer getDuration() {
        // No player means no duration, even if one was known before the player was dropped.
        if (mediaPlayer == null) {
            return null;
        }
        // Null means unknown: no player, not prepared, or a state error.
        if (prepared) {
            try {
                return mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                logError("getDuration", e);
                onError(mediaPlayer, 0, 0);
            }
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        // False for a missing or unprepared player; a state error is routed to onError and also
        // yields false.
        if (mediaPlayer == null) return false;
        if (!prepared) return false;
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            logError("isPlaying", e);
            onError(mediaPlayer, 0, 0);
        }
        return false;
    }

    /**
     * The media player must be paused and have played sufficiently past
     * the beginning.
     * @return whether the track is paused past its beginning
     */
    @Override
    public boolean isPaused() {
        if (mediaPlayer == null) return false;
        if (!prepared) return false;
        boolean result = false;
        try {
            if (!mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                // A position above 1 ms separates a paused track from one stopped at its start.
                if (currentPosition > 1) {
                    result =  true;
                }
            }
        } catch (IllegalStateException e) {
            logError("isPaused", e);
            onError(mediaPlayer, 0, 0);
            return false;
        }
        return result;
    }

    @SuppressLint("NewApi")
    @Override
    public void pause() {
        // Pausing cancels any pending resume from a late focus grant or a transient loss.
        if (resumeOnFocus) {
            resumeOnFocus = false;
        }
        // Only a prepared player is paused; a player still preparing is left as it is.
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                logError("pause", e);
                onError(mediaPlayer, 0, 0);
            }
        }
        // Focus is given up even when no player exists.
        abandonFocus();
    }

    @Override
    public void play() {
        // This check also covers a player dropped by onError or onCompletion: with mediaPlayer
        // null, play falls through to prepare with the stored uri.
        if (mediaPlayer != null && prepared) {
            // Without focus playback does not start, and the user is told.
            if (!requestFocus()) {
                Toast.makeText(context, R.string.unable_to_get_audio_focus, Toast.LENGTH_LONG).show();
                Crashlytics.log(Log.WARN, "LibriVox-AudioService", "Failed to obtain audio focus");
                return;
            }
            try {
                // resumeOnFocus is cleared only after start succeeds, so a failed start leaves any
                // pending resume in place.
                mediaPlayer.start();
                resumeOnFocus = false;
                playbackListener.onPlaybackStarted();
            } catch (IllegalStateException e) {
                logError("start", e);
                onError(mediaPlayer, 0, 0);
            }
        } else {
            // An unprepared play starts preparation, and onPrepared calls play again.
            prepare();
        }
    }

    @Override
    public void release() {
        // isHeld guards are needed because releasing a lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        // Cleared here as well as in releasePlayer, because releasePlayer returns early and leaves
        // the flag alone when no player exists.
        prepared = false;
        releasePlayer(mediaPlayer);
        mediaPlayer = null;
        abandonFocus();
        // The receiver registered in the constructor is unregistered here, so release is meant to
        // run once per instance.
        context.unregisterReceiver(noisyReceiver);
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Losses and gains are linked through resumeOnFocus, so only a loss that paused running
        // playback can be undone by the next gain.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only after a late grant or a transient loss; a gain after a full loss
                // leaves playback paused.
                if (resumeOnFocus) {
                    // play asks for focus again, which is now available, and clears resumeOnFocus
                    // once start succeeds.
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer == null) break;
                try {
                    // A player that was not playing is left alone and resumeOnFocus stays unset,
                    // so a later gain does not start playback that was already stopped.
                    if (!prepared || !mediaPlayer.isPlaying()) break;
                    mediaPlayer.pause();
                    // Rewinds 1.5 s so speech resumes a little before the interruption, e.g. 62000
                    // ms becomes 60500, clamped at 0.
                    mediaPlayer.seekTo(Math.max(0, mediaPlayer.getCurrentPosition() - 1500));
                    resumeOnFocus = true;
                    playbackListener.onFocusLoss();
                } catch (IllegalStateException e) {
                    logError("Exception on audio focus loss", e);
                    onError(mediaPlayer, 0, 0);
                }
                break;
            // pause() clears resumeOnFocus, so a later gain does not restart playback.
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                // The listener hears of the loss after pause has already given up focus.
                playbackListener.onFocusLoss();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Stored even before preparation, but getBufferPercent reports it only once the player is
        // prepared.
        bufferPercent = percent;
        playbackListener.onBufferingUpdate(percent);

        // The wifi lock is needed only until the whole stream is buffered.
        if (percent == 100 && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    public void onCompletion(MediaPlayer wmp) {
        // The finished player is always released; the field is cleared only when it is the current
        // player.
        releasePlayer(wmp);
        if (mediaPlayer == wmp) {
            mediaPlayer = null;
        } else if (wmp != null) {
            // A stale player's completion is logged but still reported to the listener.
            logError("Unexpected media player completed.", new Throwable());
        }
        // The listener hears of completion whichever player finished. When it was the current one,
        // mediaPlayer is now null, so the next play prepares again.
        playbackListener.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer wmp, int what, int extra) {
        // Cleared first, so the getters stop touching the failed player before it is released.
        prepared = false;

        // Only the current player's failure releases the wifi lock; an error from a stale player
        // leaves the locks alone.
        if (mediaPlayer == wmp) {
            mediaPlayer = null;
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } else if (wmp != null) {
            logError("Unexpected media player errored.", new Throwable());
        }
        // Runs in both branches; a null player is ignored by releasePlayer.
        releasePlayer(wmp);
        // Extras of 0 from internal catch blocks, IO and timeout are not reported; all others are.
        if (extra != 0 && extra != MediaPlayer.MEDIA_ERROR_IO && extra != MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            logError("MediaPlayer error " + what + ':' + extra, null);
        }

        // The raw extra code is passed on, so the listener can tell IO and timeout failures apart
        // from internal ones, which use 0.
        playbackListener.onError(extra);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Buffering info is marked handled; other info codes return false.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Starts a new buffering period; its end is reported through setBuffering(false),
                // the same call onPrepared makes.
                playbackListener.onBufferingStart();
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                playbackListener.setBuffering(false);
                return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A pending seek runs first; PrepareOnSeekListener calls onPrepared again when it
        // completes, with seekTarget now -1, so the else branch runs.
        if (seekTarget != -1) {
            mp.setOnSeekCompleteListener(new PrepareOnSeekListener(this));
            mp.seekTo(seekTarget);
            // Once this is -1, getPosition stops falling back to the target and reads the player's
            // position instead.
            seekTarget= -1;
        } else {
            // A prepared player that is not current replaces the current one, which is released.
            if (mediaPlayer != mp) {
                logError("Unexpected media player is prepared.", new Throwable());
                releasePlayer(mediaPlayer);
                mediaPlayer = mp;
            }
            // Must be set before play, because play on an unprepared player would call prepare and
            // build yet another player.
            prepared = true;
            playbackListener.setBuffering(false);
            // Every completed preparation starts playback, but play can still refuse if focus is
            // not granted.
            play();
            // Preparation is done, so the wake lock taken in prepare is no longer needed.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    private Context context;
    /**
     * Receives every buffering, playback, focus, restriction and error event that this class
     * produces.
     */
    PlaybackListener playbackListener;
    private WifiManager.WifiLock wifiLock;

    /**
     * Instance of the media player being used
     */
    private MediaPlayer mediaPlayer;

    /**
     * The last uri we prepared to play
     */
    private Uri uri;

    /**
     * Position to seek to once the player is prepared, or -1
     */
    private int seekTarget = -1;

    /**
     * Whether the media player is ready to start
     */
    private boolean prepared = false;

    /**
     * Whether playback should resume when audio focus is regained
     */
    private boolean resumeOnFocus = false;

    // Wake lock we can hold if the media playback is buffering
    private PowerManager.WakeLock wakeLock;

    // whether to hold the wake and wifi locks while preparing a network stream (devices without telephony)
    private boolean acquireLocks;

    // audio manager to get audio focus
    private AudioManager audioManager;

    /**
     * Created lazily and used only on API 26+; the same instance serves request and abandon.
     */
    private AudioFocusRequest focusRequest;

    /**
     * position of the audio player (while it is not playing)
     */
    private int position = 0;

    /**
     * Buffering level of the player (if streaming)
     */
    private int bufferPercent = 0;

    /**
     * Optional loudness enhancer
     */
    private LoudnessEnhancer loudnessEnhancer;

    /**
     * Broadcast receiver for ACTION_AUDIO_BECOMING_NOISY and MEDIA_BUTTON
     */
    private NoisyReceiver noisyReceiver;

}
