/*
 * Binder that holds the LocalAudioService, so code in the same process holding this binder can
 * call the service directly through getService.
 */
package biz.teltaren.librivox.audio;

import android.os.Binder;

public class ServiceBinder extends Binder {

    public ServiceBinder(LocalAudioService service) {
        this.service = service;
    }

    public LocalAudioService getService() {
        return service;
    }

    final LocalAudioService service;
}
