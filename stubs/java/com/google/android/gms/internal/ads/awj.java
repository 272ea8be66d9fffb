package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Stand-in for the proto-nano message base that keeps unknown fields (obfuscated awj,
 * ExtendableMessageNano): a field a message does not know is passed to a(awg, int), kept in Z
 * and written back after the known ones.
 */
public abstract class awj extends awp {
    /** The unknown fields read, encoded with their tags; null when none. */
    protected byte[] Z;

    @Override
    protected int a() {
        return Z == null ? 0 : Z.length;
    }

    @Override
    public void a(awh output) throws ark, awi {
        if (Z != null)
            output.writeRawBytes(Z);
    }

    /**
     * Keeps the field whose tag was just read as an unknown field. Returns false at an end-group
     * tag, which ends the message.
     */
    protected final boolean a(awg input, int tag) throws IOException {
        int start = input.j();
        if (!input.skipField(tag))
            return false;
        byte[] value = input.getBytes(start, input.j());
        int old = Z == null ? 0 : Z.length;
        byte[] fields = new byte[old + awh.varintSize(tag) + value.length];
        awh out = new awh(fields);
        if (Z != null)
            out.writeRawBytes(Z);
        out.writeRawVarint32(tag);
        out.writeRawBytes(value);
        Z = fields;
        return true;
    }
}
