package com.crashlytics.android.core;

/** Stand-in for CrashlyticsCore: holds nothing, the Crashlytics stand-in only logs. */
public class CrashlyticsCore {
    public static class Builder {
        /**
         * The flag is ignored here, while CrashlyticsCore skips crash reporting when it is true.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
