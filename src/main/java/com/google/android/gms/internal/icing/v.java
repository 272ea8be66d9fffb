/*
 * Holds a message with a string field, marked by bit 1 of zzbd, and a repeated list of t messages,
 * built through the builder w. The default instance zzbn backs w, the parser and the dynamicMethod
 * lookups. There, case 3 passes t.class as the element type of the list. Appending a t first swaps
 * an unmodifiable list for a growable copy.
 */
package com.google.android.gms.internal.icing;

public final class v extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static volatile Parser zzbc;
    static final v zzbn;
    private int zzbd;
    private String zzbl;
    private Internal.ProtobufList zzbm;

    static {
        zzbn = new v();
        GeneratedMessageLite.registerDefaultInstance(v.class, zzbn);
    }

    private v() {
        this.zzbl = "";
        // The list starts as the shared empty list, so the first append always takes the copy
        // branch below.
        this.zzbm = emptyProtobufList();
    }

    public static w a() {
        return (w) ((GeneratedMessageLite.Builder) zzbn.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null));
    }

    private final void a(t property) {
        if (property != null) {
            // Grow the list when it is not mutable.
            if (!this.zzbm.isModifiable()) {
                Internal.ProtobufList list = this.zzbm;
                int size = list.size();
                // The new capacity doubles the current size, or is 10 when the list is empty: size
                // 0 gives 10, size 6 gives 12. The elements already held move into the copy.
                this.zzbm = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
            }
            // A null t never gets here: it throws NullPointerException before the list is touched.
            this.zzbm.add(property);
            return;
        }
        throw new NullPointerException();
    }

    static void access$600(v message, t property) {
        message.a(property);
    }

    static void access$700(v message, String name) {
        message.a(name);
    }

    private final void a(String name) {
        if (name != null) {
            this.zzbd |= 1;
            this.zzbl = name;
        } else {
            throw new NullPointerException();
        }
    }

    // Dispatches the generic message operations selected through z.a.
    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        Parser result;
        switch (z.a[method - 1]) {
            case 1:
                return new v();
            case 2:
                return new w();
            case 3:
                return newMessageInfo(zzbn, "", new Object[]{"", "", "", t.class});
            case 4:
                return zzbn;
            case 5:
                // The lock is only entered while no parser exists, and the second read inside it
                // stops a duplicate.
                Parser instance = zzbc;
                if (instance == null) {
                    synchronized (v.class) {
                        Parser current = zzbc;
                        result = current;
                        if (current == null) {
                            Parser created = new GeneratedMessageLite.DefaultInstanceBasedParser(zzbn);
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
