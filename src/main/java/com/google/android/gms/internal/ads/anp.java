/*
 * Builder for ano messages, seeded from ano's default instance zzfho.
 */
package com.google.android.gms.internal.ads;

public final class anp extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    anp() {
        super(ano.zzfho);
    }
}
