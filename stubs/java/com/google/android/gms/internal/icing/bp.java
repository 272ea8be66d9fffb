package com.google.android.gms.internal.icing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the protobuf-lite message base of the icing fragments (obfuscated bp,
 * GeneratedMessageLite): the default-instance registry, the dynamic-method hook each message
 * implements (methods numbered by MethodToInvoke), the message-info record and the empty repeated
 * field.
 */
public abstract class bp {
    private static final Map<Class<?>, bp> defaultInstances = new ConcurrentHashMap<>();

    /** Registers a message class's default instance. */
    protected static void registerDefaultInstance(Class<?> type, bp defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** The message's generic operations; method is one of the MethodToInvoke constants. */
    protected abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    /** The message-info record: default instance, field-info string and field objects. */
    protected static Object newMessageInfo(bp defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    /** A new empty repeated field; it is not modifiable, so a writer takes a copy first. */
    protected static bx emptyProtobufList() {
        return new bx(false, 0);
    }
}
