package biz.teltaren.librivox.audio;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/** Clears the pending load flag of a RemoteAudioPlayer once the request completes.
 */
class LoadResultCallback implements ResultCallback<Result> {

	final RemoteAudioPlayer player;
	
	LoadResultCallback(RemoteAudioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onResult(Result result) {
		// Any status, success or failure, clears the flag, so seeks go straight to the client
		// again.
		player.loadPending = false;
	}


}
