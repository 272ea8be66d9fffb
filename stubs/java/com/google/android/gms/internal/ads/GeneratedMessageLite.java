package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the protobuf-lite message base of the ads fragments: the default-instance registry,
 * the dynamic-method hook each message implements (methods numbered by MethodToInvoke), the
 * message-info record, the empty repeated field, parsing, the builder base and the parser. The
 * messages' field-info strings are blank, so this runtime knows no field of theirs: a message read
 * from bytes keeps its whole encoding as unknown fields and writes it back as it was
 * (CodedOutputByteBufferNano, CodedOutputStream); fields set through a builder are not encoded.
 */
public abstract class GeneratedMessageLite {
    private static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    /** The encoded fields this message was read from (none for a message built here). */
    byte[] unknownFields = new byte[0];

    /** Registers a message class's default instance. */
    protected static void registerDefaultInstance(Class<?> type, GeneratedMessageLite defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** The message's generic operations; method is one of the MethodToInvoke constants. */
    protected abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    /** The message-info record: default instance, field-info string and field objects. */
    protected static Object newMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    /** A new empty repeated field; it is not modifiable, so a writer takes a copy first. */
    protected static Internal.ProtobufList emptyProtobufList() {
        return new Internal.ProtobufList(false, 0);
    }

    /** Parses a message of defaultInstance's type from bytes. */
    protected static GeneratedMessageLite parseFrom(GeneratedMessageLite defaultInstance, ByteString bytes)
            throws InvalidProtocolBufferException {
        // No field is decoded and malformed bytes raise no error, while protobuf-lite parses the
        // fields and throws InvalidProtocolBufferException on bad input.
        return (GeneratedMessageLite) new DefaultInstanceBasedParser(defaultInstance).parseFrom(bytes.toByteArray());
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
            // Protobuf-lite also copies after build() and merges the built message's fields into
            // the new one, while here only the default instance is ever replaced.
            if (instance == defaultInstance)
                instance = (GeneratedMessageLite) defaultInstance.dynamicMethod(
                        MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        }
    }

    /** The parser: makes messages of its default instance's type. */
    public static final class DefaultInstanceBasedParser implements Parser {
        private final GeneratedMessageLite defaultInstance;

        public DefaultInstanceBasedParser(GeneratedMessageLite defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public Object parseFrom(byte[] data) {
            GeneratedMessageLite message = (GeneratedMessageLite) defaultInstance.dynamicMethod(
                    MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
            message.unknownFields = data.clone();
            return message;
        }
    }
}
