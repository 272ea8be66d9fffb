package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/** The obfuscated name of LocalBroadcastManager: hands each call on to the real one. */
public class g {
    private final LocalBroadcastManager manager;

    private g(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance */
    public static g a(Context context) {
        return new g(LocalBroadcastManager.getInstance(context));
    }

    /** registerReceiver */
    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /** unregisterReceiver */
    public void a(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
