/*
 * Links the media browser service to the audio service once bound, publishing the audio service's
 * session token as the browser's own. It drops the reference when the binding is lost.
 */
package biz.teltaren.librivox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import biz.teltaren.librivox.audio.ServiceBinder;

class MediaServiceConnection implements ServiceConnection {
    final LibriVoxMediaBrowserService service;

    MediaServiceConnection(LibriVoxMediaBrowserService service){
        this.service = service;
    }

    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The cast succeeds only for a ServiceBinder, which requires the bound service to run in
        // the same process.
        ServiceBinder unpackedBinder = (ServiceBinder) binder;
        service.audioService = unpackedBinder.getService();
        service.setSessionToken(service.audioService.getSessionToken());
    }

    public void onServiceDisconnected(ComponentName className) {
        // Code that uses audioService must check for null after this.
        service.audioService = null;
    }
}
