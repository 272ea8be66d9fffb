package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the protobuf-lite message base of the ads fragments (obfuscated ash,
 * GeneratedMessageLite): the default-instance registry, the dynamic-method hook each message
 * implements (methods numbered by MethodToInvoke), the message-info record, the empty repeated
 * field and parsing. The messages' field-info strings are blank, so this runtime knows no field of
 * theirs: a message read from bytes keeps its whole encoding as unknown fields and writes it back
 * as it was (CodedOutputByteBufferNano, CodedOutputStream); fields set through a builder are not encoded.
 */
public abstract class ash {
    private static final Map<Class<?>, ash> defaultInstances = new ConcurrentHashMap<>();

    /** The encoded fields this message was read from (none for a message built here). */
    byte[] unknownFields = new byte[0];

    /** Registers a message class's default instance. */
    protected static void registerDefaultInstance(Class<?> type, ash defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** The message's generic operations; method is one of the MethodToInvoke constants. */
    protected abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    /** The message-info record: default instance, field-info string and field objects. */
    protected static Object newMessageInfo(ash defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    /** A new empty repeated field; it is not modifiable, so a writer takes a copy first. */
    protected static ast emptyProtobufList() {
        return new ast(false, 0);
    }

    /** Parses a message of defaultInstance's type from bytes. */
    protected static ash parseFrom(ash defaultInstance, aqq bytes) throws asu {
        return (ash) new asj(defaultInstance).parseFrom(bytes.toByteArray());
    }
}
