/*
 * Protobuf-lite message that wraps one string field, which a() reads and which is empty by
 * default. The default instance is built and registered at class load. b() returns that instance,
 * and the static a(ByteString) parses bytes against it. dynamicMethod maps each request code
 * through aob's table to one of seven cases and creates the parser lazily under a lock.
 */
package com.google.android.gms.internal.ads;

public final class anz extends GeneratedMessageLite implements MessageLiteOrBuilder {
    static final anz zzfhv;
    private static volatile Parser zzcas = null;
    private String zzfhu = "";

    static {
        anz stringValueMessage = new anz();
        zzfhv = stringValueMessage;
        GeneratedMessageLite.registerDefaultInstance(anz.class, stringValueMessage);
    }

    private anz() {
    }

    public static anz a(ByteString bytes) throws InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this
        // message.
        return (anz) GeneratedMessageLite.parseFrom(zzfhv, bytes);
    }

    public static anz b() {
        return zzfhv;
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj, Object obj2) {
        switch (aob.a[i - 1]) {
            case 1:
                return new anz();
            case 2:
                return new aoa();
            case 3:
                return newMessageInfo(zzfhv, "", new Object[]{""});
            case 4:
                return zzfhv;
            case 5:
                Parser parser = zzcas;
                // A second null check inside the lock stops two threads from each storing their
                // own parser.
                if (parser == null) {
                    synchronized (anz.class) {
                        parser = zzcas;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(zzfhv);
                            zzcas = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Codes whose table slot is 0 end here.
                throw new UnsupportedOperationException();
        }
    }

    public final String a() {
        return this.zzfhu;
    }
}
