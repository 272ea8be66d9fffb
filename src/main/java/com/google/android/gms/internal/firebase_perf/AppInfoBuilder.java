/*
 * Builds an ApplicationInfo message by editing an instance that starts as
 * ApplicationInfo.DEFAULT_INSTANCE. Each setter calls copyOnWrite before changing this.instance
 * and returns the builder so calls can be chained.
 */
package com.google.android.gms.internal.firebase_perf;

import java.util.Map;

public final class AppInfoBuilder extends GeneratedMessageBuilder implements MessageLiteBuilder {
    AppInfoBuilder() {
        super(ApplicationInfo.DEFAULT_INSTANCE);
    }

    public final AppInfoBuilder setDeviceInfo(DeviceInfo deviceInfo) {
        copyOnWrite();
        ApplicationInfo.setDeviceInfo((ApplicationInfo) this.instance, deviceInfo);
        return this;
    }

    public final AppInfoBuilder setAppState(ApplicationProcessState applicationProcessState) {
        copyOnWrite();
        ApplicationInfo.setAppState((ApplicationInfo) this.instance, applicationProcessState);
        return this;
    }

    public final AppInfoBuilder setAppId(String str) {
        copyOnWrite();
        ApplicationInfo.setAppId((ApplicationInfo) this.instance, str);
        return this;
    }

    /**
     * Adds the given entries through the instance's mutable attributes map, so they merge with
     * attributes already set rather than replacing the whole map.
     */
    public final AppInfoBuilder putAllAttributes(Map map) {
        copyOnWrite();
        ((ApplicationInfo) this.instance).getMutableAttributesMap().putAll(map);
        return this;
    }

    /**
     * Only reads the instance, so it skips copyOnWrite.
     */
    public final boolean hasPerfData() {
        return ((ApplicationInfo) this.instance).hasPerfData();
    }

    public final AppInfoBuilder setSessionId(String str) {
        copyOnWrite();
        ApplicationInfo.setSessionId((ApplicationInfo) this.instance, str);
        return this;
    }
}
