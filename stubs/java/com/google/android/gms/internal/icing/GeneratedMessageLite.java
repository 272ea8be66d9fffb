package com.google.android.gms.internal.icing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the protobuf-lite message base of the icing fragments: the default-instance
 * registry, the dynamic-method hook each message implements (methods numbered by MethodToInvoke),
 * the message-info record, the empty repeated field, the builder base and the parser.
 */
public abstract class GeneratedMessageLite {
    private static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    /** Registers a message class's default instance. */
    protected static void registerDefaultInstance(Class<?> type, GeneratedMessageLite defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** The message's generic operations; method is one of the MethodToInvoke constants. */
    protected abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    /** The message-info record: default instance, field-info string and field objects. */
    protected static Object newMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        // Returns the three parts as a plain Object array in this stub, where protobuf-lite wraps
        // them in a RawMessageInfo that its schema reads.
        return new Object[]{defaultInstance, info, objects};
    }

    /** A new empty repeated field; it is not modifiable, so a writer takes a copy first. */
    protected static Internal.ProtobufList emptyProtobufList() {
        // A new list on each call in this stub, where protobuf-lite hands back one shared,
        // immutable empty list.
        return new Internal.ProtobufList(false, 0);
    }

    /** The builder base: instance is the message being built; copyOnWrite() runs before each write. */
    public abstract static class Builder {
        private final GeneratedMessageLite defaultInstance;
        protected GeneratedMessageLite instance;

        protected Builder(GeneratedMessageLite defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = defaultInstance;
        }

        /**
         * Before the first write the builder takes a new message of its own, so the shared default
         * instance is never changed.
         */
        protected final void copyOnWrite() {
            if (instance == defaultInstance)
                instance = (GeneratedMessageLite) defaultInstance.dynamicMethod(
                        MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        }
    }

    /** The parser of one message type, kept with its default instance. */
    public static final class DefaultInstanceBasedParser implements Parser {
        private final GeneratedMessageLite defaultInstance;

        public DefaultInstanceBasedParser(GeneratedMessageLite defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
