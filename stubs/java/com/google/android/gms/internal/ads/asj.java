package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite parser of the ads fragments (obfuscated asj): makes messages of its default instance's type (see ash). */
public final class asj implements aug {
    private final ash defaultInstance;

    public asj(ash defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public Object parseFrom(byte[] data) {
        ash message = (ash) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        message.unknownFields = data.clone();
        return message;
    }
}
