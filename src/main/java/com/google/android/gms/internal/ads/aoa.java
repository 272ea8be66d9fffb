/*
 * Builder for anz messages with no setters, seeded from anz's default instance.
 */
package com.google.android.gms.internal.ads;

public final class aoa extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    aoa() {
        super(anz.zzfhv);
    }
}
