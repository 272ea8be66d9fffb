/*
 * Holds a message with a boolean, a string and a nested v, marked in zzbd by bits 1, 2 and 16,
 * plus a double and a long field. Instances come from the builder y, which reaches the private
 * setters through the static access methods. The default instance zzbt backs y, the parser and
 * dynamicMethod. Both object setters reject null with NullPointerException.
 */
package com.google.android.gms.internal.icing;

public final class x extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static volatile Parser zzbc;
    static final x zzbt;
    private int zzbd;
    private boolean zzbo;
    private double zzbr;
    private v zzbs;
    private long zzbq;
    private String zzbp;

    static {
        zzbt = new x();
        GeneratedMessageLite.registerDefaultInstance(x.class, zzbt);
    }

    private x() {
        // Only the string needs an explicit default. The boolean, double, long and nested v fields
        // keep the Java defaults: false, 0, 0 and null.
        this.zzbp = "";
    }

    public static y a() {
        return (y) ((GeneratedMessageLite.Builder) zzbt.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null));
    }

    private final void a(v document) {
        if (document != null) {
            this.zzbs = document;
            // Bit 16 marks the nested v, while bits 1 and 2 belong to the boolean and string
            // setters.
            this.zzbd |= 16;
            return;
        }
        throw new NullPointerException();
    }

    static void access$600(x message, v document) {
        message.a(document);
    }

    static void access$700(x message, String value) {
        message.a(value);
    }

    static void access$800(x message, boolean value) {
        message.a(value);
    }

    private final void a(String value) {
        if (value != null) {
            this.zzbd |= 2;
            this.zzbp = value;
        } else {
            throw new NullPointerException();
        }
    }

    private final void a(boolean value) {
        // No null check is needed for a primitive, and setting false still marks bit 1 as present.
        this.zzbd |= 1;
        this.zzbo = value;
    }

    // Dispatches the generic message operations selected through z.a.
    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        Parser result;
        switch (z.a[method - 1]) {
            case 1:
                return new x();
            case 2:
                return new y();
            case 3:
                return newMessageInfo(zzbt, "", new Object[]{"", "", "", "", "", ""});
            case 4:
                return zzbt;
            case 5:
                // The parser is created lazily, once for the class, under the x.class lock. The
                // second read of zzbc inside the lock stops a duplicate when two threads both saw
                // null.
                Parser instance = zzbc;
                if (instance == null) {
                    synchronized (x.class) {
                        Parser current = zzbc;
                        result = current;
                        if (current == null) {
                            Parser created = new GeneratedMessageLite.DefaultInstanceBasedParser(zzbt);
                            zzbc = created;
                            result = created;
                        }
                    }
                    instance = result;
                }
                return instance;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
