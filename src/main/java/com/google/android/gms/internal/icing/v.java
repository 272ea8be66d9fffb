package com.google.android.gms.internal.icing;

public final class v extends bp implements da {
    private static volatile dj zzbc;
    static final v zzbn;
    private int zzbd;
    private String zzbl;
    private bx zzbm;

    static {
        zzbn = new v();
        bp.registerDefaultInstance(v.class, zzbn);
    }

    private v() {
        this.zzbl = "";
        this.zzbm = emptyProtobufList();
    }

    public static w a() {
        return (w) ((bq) zzbn.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null));
    }

    private final void a(t property) {
        if (property != null) {
            // Grow the list when it is not mutable.
            if (!this.zzbm.isModifiable()) {
                bx list = this.zzbm;
                int size = list.size();
                this.zzbm = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
            }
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
        dj result;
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
                dj instance = zzbc;
                if (instance == null) {
                    synchronized (v.class) {
                        dj current = zzbc;
                        result = current;
                        if (current == null) {
                            dj created = new br(zzbn);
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
