package biz.teltaren.librivox.audio;

/* The mode of the audio player - on the device or on Chromecast. */ 
enum PlaybackMode {
	/**
	 * LOCAL plays on the device; REMOTE plays through a Cast session.
	 */
	LOCAL,
	REMOTE
}
