package biz.teltaren.librivox.audio;

import android.view.SurfaceHolder;

/**
 * An abstract wrapper for the audio service that can be called by an activity, regardless of whether it exists locally or on a Cast device.
 */
public interface AudioService {

	/* Return an AudioPlayer object for the current mode */
	public abstract AudioPlayer getPlayer();

	/**
	 * CastAudioService stores the holder and applies it only to players created on a later switch
	 * to local.
	 */
	public abstract void setSurfaceHolder(SurfaceHolder surfaceHolder);

	public abstract void release();

}
