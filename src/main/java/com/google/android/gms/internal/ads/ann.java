/*
 * Builder for anm messages, seeded from anm's default instance zzfhk.
 */
package com.google.android.gms.internal.ads;

public final class ann extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    ann() {
        super(anm.zzfhk);
    }
}
