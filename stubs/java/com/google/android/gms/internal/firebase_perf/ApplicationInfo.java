package com.google.android.gms.internal.firebase_perf;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the application-info message that the firebase_perf fragments' AppInfoBuilder builds: it holds what the builder sets. */
public final class ApplicationInfo extends GeneratedMessage {
    static final ApplicationInfo DEFAULT_INSTANCE = new ApplicationInfo();
    private DeviceInfo deviceInfo;
    private ApplicationProcessState appState;
    private String appId;
    private String sessionId;
    private Map attributes;
    /** The perf-data part; nothing in the fragments sets it. */
    private Object perfData;

    private ApplicationInfo() {
    }

    @Override
    GeneratedMessage newMutableInstance() {
        return new ApplicationInfo();
    }

    static void setDeviceInfo(ApplicationInfo message, DeviceInfo value) {
        message.deviceInfo = value;
    }

    static void setAppState(ApplicationInfo message, ApplicationProcessState value) {
        message.appState = value;
    }

    static void setAppId(ApplicationInfo message, String value) {
        message.appId = value;
    }

    static void setSessionId(ApplicationInfo message, String value) {
        message.sessionId = value;
    }

    /** The attributes, to be written. */
    final Map getMutableAttributesMap() {
        if (attributes == null)
            attributes = new HashMap();
        return attributes;
    }

    public final boolean hasPerfData() {
        return perfData != null;
    }
}
