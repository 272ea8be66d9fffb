package biz.teltaren.librivox.audio;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ac;

/** Clears the pending load flag of a RemoteAudioPlayer once the request completes.
 */
class LoadResultCallback implements ac {

	final RemoteAudioPlayer player;
	
	LoadResultCallback(RemoteAudioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void a(Status status) {
		// Any status, success or failure, clears the flag, so seeks go straight to the client
		// again.
		player.loadPending = false;
	}


}
