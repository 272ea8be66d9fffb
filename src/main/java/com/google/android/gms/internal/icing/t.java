/*
 * Holds a message with a string field and a nested x message, each marked by its own bit in zzbd,
 * and built only through the builder u. The static default instance zzbk is registered when the
 * class loads and backs the builder, the parser and the dynamicMethod lookups. The setters are
 * private: u reaches them through the static access methods, and they reject null with
 * NullPointerException.
 */
package com.google.android.gms.internal.icing;

public final class t extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static volatile Parser zzbc;
    static final t zzbk;
    private int zzbd;
    private String zzbi;
    private x zzbj;

    static {
        zzbk = new t();
        GeneratedMessageLite.registerDefaultInstance(t.class, zzbk);
    }

    private t() {
        // The string starts empty rather than null, so the default instance yields "" for it.
        this.zzbi = "";
    }

    public static u a() {
        return (u) ((GeneratedMessageLite.Builder) zzbk.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null));
    }

    static void access$600(t message, x value) {
        message.a(value);
    }

    static void access$700(t message, String name) {
        message.a(name);
    }

    private final void a(x value) {
        if (value != null) {
            this.zzbj = value;
            // Bit 2 of zzbd marks the nested message as set, while the string setter uses bit 1.
            this.zzbd |= 2;
            return;
        }
        throw new NullPointerException();
    }

    private final void a(String name) {
        if (name != null) {
            this.zzbd |= 1;
            this.zzbi = name;
        } else {
            throw new NullPointerException();
        }
    }

    // Dispatches the generic message operations selected through z.a.
    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        Parser result;
        // method is one-based: for NEW_BUILDER the table gives 2, so case 2 returns a fresh u
        // based on zzbk.
        switch (z.a[method - 1]) {
            case 1:
                return new t();
            case 2:
                return new u();
            case 3:
                return newMessageInfo(zzbk, "", new Object[]{"", "", ""});
            case 4:
                return zzbk;
            case 5:
                // The volatile field is read once without the lock and checked again inside it, so
                // two threads racing here still create only one parser.
                Parser instance = zzbc;
                if (instance == null) {
                    synchronized (t.class) {
                        Parser current = zzbc;
                        result = current;
                        if (current == null) {
                            Parser created = new GeneratedMessageLite.DefaultInstanceBasedParser(zzbk);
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
