/*
 * Config-load callback that calls the session's init after both success and failure, so startup
 * continues with whatever settings are loaded.
 */
package com.sdk.session;

import com.core.ConfigLoadCallback;

class ConfigCallback implements ConfigLoadCallback {
    final AdSession session;

    ConfigCallback(AdSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess() {
        session.init();
    }

    @Override
    public void onError(Exception e) {
        session.init();
    }
}
