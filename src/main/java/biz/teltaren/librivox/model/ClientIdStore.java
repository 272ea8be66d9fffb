/*
 * Reads the stored identity once at construction, or takes one from the server's reply, and writes
 * it back with save. Instances never change, so a store read before save still holds the old
 * values.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user id and token the server gave this client, kept in the default preferences as
 * "client_id" and "client_token".
 */
public class ClientIdStore {

    private final int clientId;
    private final int token;
    private final boolean stored;

    public ClientIdStore(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only client_id decides presence; a missing token reads as 0.
        stored = prefs.contains("client_id");
        clientId = prefs.getInt("client_id", 0);
        token = prefs.getInt("client_token", 0);
    }

    /**
     * Counts as present before save is ever called.
     */
    public ClientIdStore(int userId, int tokenId) {
        stored = true;
        clientId = userId;
        token = tokenId;
    }

    public boolean hasClientId() {
        return stored;
    }

    public int getClientId() {
        return clientId;
    }

    public int getToken() {
        return token;
    }

    /**
     * apply writes to disk later, but the in-memory preferences change at once, so a ClientIdStore
     * built right after sees the new values.
     */
    public void save(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("client_id", clientId)
                .putInt("client_token", token)
                .apply();
    }
}
