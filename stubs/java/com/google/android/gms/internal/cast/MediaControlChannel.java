package com.google.android.gms.internal.cast;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Stand-in for Play services' media control channel, through which RemoteMediaClient sends its
 * requests. No cast device exists here, so this channel also plays the receiver: it plays the
 * loaded media's URL with a MediaPlayer (which gives the position, the duration and the end),
 * answers each request, and sends its status to the listener later on the main looper, as a
 * device's status messages would arrive. The sender's view of the status (getMediaStatus())
 * changes only when such a status arrives. Under Robolectric the URL needs media
 * info registered with ShadowMediaPlayer, as for local playback.
 */
public class MediaControlChannel implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /** The media namespace. */
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    private static final String TAG = "CastReceiver";
    private static final int IDLE = MediaStatus.PLAYER_STATE_IDLE, PLAYING = MediaStatus.PLAYER_STATE_PLAYING,
            PAUSED = MediaStatus.PLAYER_STATE_PAUSED, BUFFERING = MediaStatus.PLAYER_STATE_BUFFERING;
    private static final int FINISHED = MediaStatus.IDLE_REASON_FINISHED, CANCELED = MediaStatus.IDLE_REASON_CANCELED,
            ERROR = MediaStatus.IDLE_REASON_ERROR, NONE = MediaStatus.IDLE_REASON_NONE;
    // Request results.
    private static final int SUCCESS = 0, FAILED = 2100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaChannelListener listener;
    private MessageSink sink;
    /** The status the sender has heard last. */
    private MediaStatus status;
    /** The receiver's own state, as last reported. */
    private int state = IDLE;
    private int idleReason;
    /** Counts channel resets; a status sent before the last reset does not arrive. */
    private int resets;
    private MediaInfo media;
    private MediaQueueItem item;
    private int itemCount;
    private MediaPlayer player;
    private boolean prepared;
    /** Whether the loaded media is to play (true) or to hold (false). */
    private boolean playing;
    /** The position while no prepared player holds it, in milliseconds. */
    private long position;
    private long duration;
    private RequestCallback loadCallback;
    private long loadRequest;

    public final void setListener(MediaChannelListener listener) {
        this.listener = listener;
    }

    /** The sink numbers the requests. */
    public final void setMessageSink(MessageSink sink) {
        this.sink = sink;
    }

    public final String getNamespace() {
        return NAMESPACE;
    }

    /** The sender's client is gone: the receiver stops, and no status still on its way arrives. */
    public final void reset() {
        resets++;
        stopPlayer();
        answerLoad(FAILED);
        state = IDLE;
        idleReason = NONE;
        status = null;
        media = null;
        item = null;
    }

    /**
     * A message from the receiver application. The receiver is this channel itself, which reports
     * its status directly, so no message is expected.
     */
    public final void onMessageReceived(String message) {
        Log.d(TAG, "Unexpected receiver message: " + message);
    }

    /** The approximate stream position, in milliseconds. */
    public final long getApproximateStreamPosition() {
        // The position is read from the local MediaPlayer while it is prepared. Play services
        // instead estimates it from the last status's position, the time since that status arrived
        // and the playback rate.
        return prepared ? player.getCurrentPosition() : position;
    }

    /** The stream duration, in milliseconds: the media's own once the receiver has opened it. */
    public final long getStreamDuration() {
        return duration;
    }

    public final MediaStatus getMediaStatus() {
        return status;
    }

    public final MediaInfo getMediaInfo() {
        return media;
    }

    /** A request's message could not be sent: the pending load fails with that status. */
    public final void onMessageSendFailed(long requestId, int statusCode) {
        if (loadCallback != null && loadRequest == requestId)
            answerLoad(statusCode);
    }

    /** Answered once the media is open (or has failed). */
    public final void load(RequestCallback callback, MediaInfo info, MediaLoadRequestData data,
            MediaLoadOptions options) {
        long request = sink.nextRequestId();
        stopPlayer();
        if (loadCallback != null)
            loadCallback.onRequestReplaced(loadRequest);
        loadCallback = callback;
        loadRequest = request;
        media = info;
        item = new MediaQueueItem(++itemCount, info);
        duration = info.getStreamDuration();
        position = options.getPlayPosition();
        playing = options.getAutoplay();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        String url = info.getContentId();
        try {
            // The receiver fetches the media itself, so it reaches network URLs only, not the phone's files.
            if (url == null || !(url.startsWith("http://") || url.startsWith("https://")))
                throw new IOException("The receiver cannot open " + url);
            player.setDataSource(url);
            player.prepareAsync();
            report(BUFFERING, NONE);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Load failed", e);
            fail();
        }
    }

    public final void pause(RequestCallback callback, JSONObject customData) {
        long request = session();
        playing = false;
        if (prepared)
            apply();
        // The request is answered at once with success, and nothing goes out through the sink. In
        // Play services the request is sent as a message, and its callback completes only when the
        // receiver replies.
        callback.onRequestCompleted(request, SUCCESS, null);
    }

    /** The media session ends. */
    public final void stop(RequestCallback callback, JSONObject customData) {
        long request = session();
        position = getApproximateStreamPosition();
        stopPlayer();
        playing = false;
        answerLoad(FAILED);
        report(IDLE, CANCELED);
        callback.onRequestCompleted(request, SUCCESS, null);
    }

    public final void play(RequestCallback callback, JSONObject customData) {
        long request = session();
        playing = true;
        if (prepared)
            apply();
        callback.onRequestCompleted(request, SUCCESS, null);
    }

    /** Seeks within the media, then plays or pauses as the options' resume state says. */
    public final void seek(RequestCallback callback, MediaSeekOptions options) {
        long request = session();
        long target = Math.max(0, duration > 0 ? Math.min(options.getPosition(), duration) : options.getPosition());
        if (options.getResumeState() == MediaSeekOptions.RESUME_STATE_PLAY)
            playing = true;
        else if (options.getResumeState() == MediaSeekOptions.RESUME_STATE_PAUSE)
            playing = false;
        if (prepared) {
            player.seekTo((int) target);
            apply();
        } else {
            position = target;
        }
        callback.onRequestCompleted(request, SUCCESS, null);
    }

    /** Jumps items away from the current one. */
    public final void queueUpdate(RequestCallback callback, int currentItemId, long currentTime, MediaQueueItem[] items,
            int jump, Integer repeatMode, JSONObject customData) {
        long request = session();
        // The receiver's queue holds the loaded item only, so any jump away from it has nowhere to go.
        callback.onRequestCompleted(request, jump == 0 ? SUCCESS : FAILED, null);
    }

    public final void requestStatus(RequestCallback callback) {
        // This answers at once and sends the last reported state again. Play services instead
        // sends a status request to the receiver and waits for its reply.
        callback.onRequestCompleted(sink.nextRequestId(), SUCCESS, null);
        report(state, idleReason);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player)
            return;
        prepared = true;
        if (mp.getDuration() > 0)
            duration = mp.getDuration();
        if (position > 0)
            mp.seekTo((int) (duration > 0 ? Math.min(position, duration) : position));
        apply();
        answerLoad(SUCCESS);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player)
            return;
        position = duration;
        stopPlayer();
        playing = false;
        report(IDLE, FINISHED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == player) {
            Log.w(TAG, "Playback error " + what + "/" + extra);
            fail();
        }
        return true;
    }

    /**
     * The request id of a request on the current media session; throws NoMediaSessionException when
     * there is none.
     */
    private long session() {
        if (status == null || status.getPlayerState() == IDLE)
            throw new NoMediaSessionException("No current media session");
        return sink.nextRequestId();
    }

    /** Plays or holds the prepared media as requested, and reports it. */
    private void apply() {
        if (playing)
            player.start();
        else if (player.isPlaying())
            player.pause();
        report(playing ? PLAYING : PAUSED, NONE);
    }

    private void fail() {
        position = getApproximateStreamPosition();
        stopPlayer();
        playing = false;
        answerLoad(FAILED);
        report(IDLE, ERROR);
    }

    private void answerLoad(int statusCode) {
        if (loadCallback == null)
            return;
        RequestCallback callback = loadCallback;
        loadCallback = null;
        callback.onRequestCompleted(loadRequest, statusCode, null);
    }

    private void stopPlayer() {
        if (player != null)
            player.release();
        player = null;
        prepared = false;
    }

    /** Sends the receiver's status; it reaches the sender later on the main looper. */
    private void report(int playerState, int reason) {
        state = playerState;
        idleReason = reason;
        final MediaStatus next = new MediaStatus(playerState, reason, item);
        final int sentAt = resets;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sentAt != resets)
                    return;
                status = next;
                if (listener != null)
                    listener.onStatusUpdated();
            }
        });
    }
}
