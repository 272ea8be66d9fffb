/*
 * ServiceConnection that passes the bound service's binder from the connection callback to a
 * waiting thread through a one-slot blocking queue. takeBinder blocks until onServiceConnected
 * supplies the binder. It may be called only once per instance; a second call throws
 * IllegalStateException.
 */
package com.sdk.session;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class AdvertisingIdConnection implements ServiceConnection {
    private boolean bound = false;
    private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue<IBinder>(1);

    public IBinder takeBinder() throws InterruptedException {
        if (bound) {
            throw new IllegalStateException();
        }

        bound = true;
        return (IBinder) binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException e) {
            // nop
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
