/*
 * Protobuf-lite message holding an int and a repeated list of ant items. One default instance is
 * built and registered at class load. a() asks that instance for a fresh ans builder through
 * dynamicMethod, and builders then change fields through b and access$700. dynamicMethod turns
 * each request code into one of seven cases through anv's table.
 */
package com.google.android.gms.internal.ads;

public final class anr extends GeneratedMessageLite implements MessageLiteOrBuilder {
    static final anr zzfhq;
    /**
     * Created lazily by case 5; volatile so the double-checked lock publishes a fully built parser
     * to other threads.
     */
    private static volatile Parser zzcas = null;
    private int zzccg;
    private int zzfhi;
    /**
     * Starts as the shared empty list, which is not modifiable; adding an item swaps in a mutable
     * copy first.
     */
    private Internal.ProtobufList zzfhp = emptyProtobufList();

    static {
        anr itemListMessage = new anr();
        zzfhq = itemListMessage;
        GeneratedMessageLite.registerDefaultInstance(anr.class, itemListMessage);
    }

    private anr() {
    }

    public static ans a() {
        return (ans) ((GeneratedMessageLite.Builder) zzfhq.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null));
    }

    static void access$700(anr message, ant item) {
        message.a(item);
    }

    private final void a(ant item) {
        if (item == null) {
            // throw null raises a NullPointerException, so a null item is rejected before the list
            // changes.
            throw null;
        } else if (!this.zzfhp.isModifiable()) {
            Internal.ProtobufList list = this.zzfhp;
            int size = list.size();
            // Capacity becomes 10 when empty, otherwise twice the size; for example 3 items are
            // copied into room for 6.
            this.zzfhp = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
            this.zzfhp.add(item);
        } else {
            this.zzfhp.add(item);
        }
    }

    final void b(int i) {
        this.zzfhi = i;
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj, Object obj2) {
        // A code whose slot holds 0 reaches default and throws.
        switch (anv.a[i - 1]) {
            case 1:
                return new anr();
            case 2:
                return new ans();
            case 3:
                return newMessageInfo(zzfhq, "", new Object[]{"", "", "", ant.class});
            case 4:
                return zzfhq;
            case 5:
                Parser parser = zzcas;
                if (parser == null) {
                    synchronized (anr.class) {
                        parser = zzcas;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(zzfhq);
                            zzcas = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Returns 1 on every call, so the message reports itself initialized.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
