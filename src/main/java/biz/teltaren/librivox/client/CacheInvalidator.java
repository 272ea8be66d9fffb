/*
 * Deletes cached server replies from the database, either by key prefix or as a whole.
 * checkVersion also wipes the cache when the stored API version differs from the one given, and
 * otherwise deletes only expired entries.
 */
package biz.teltaren.librivox.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import biz.teltaren.catalogbase.AppContextHolder;
import biz.teltaren.librivox.model.DbAdapter;

/**
 * Drops cached server replies. The cache keys are request paths, such as "/getrecs?limit=40".
 */
public class CacheInvalidator {
    /**
     * The app version whose replies the cache holds.
     */
    private static final String VERSION_KEY = "cache_version";
    private final Context context;

    public CacheInvalidator(Context context) {
        this.context = context;
    }

    /**
     * Drops every reply whose key starts with the prefix; "" drops them all.
     */
    public void invalidate(String prefix) {
        // Each call opens its own DbAdapter and closes it in finally, even when the delete throws.
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            db.deleteCacheByPrefix(prefix);
        } finally {
            db.close();
        }
    }

    /**
     * Drops the whole cache, for example after the catalog languages changed.
     */
    public static void invalidate() {
        // Uses the application context from AppContextHolder, so it can be called without a
        // context at hand.
        new CacheInvalidator(AppContextHolder.getContext()).invalidate("");
    }

    /**
     * Drops the whole cache when the app version differs from the one that filled it, otherwise
     * only the expired replies.
     */
    public static void checkVersion(Context context, int apiVersion) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default -1 makes a first run always wipe. For example, stored 7 with apiVersion 8
        // wipes the cache and stores 8.
        if (prefs.getInt(VERSION_KEY, -1) != apiVersion) {
            new CacheInvalidator(context).invalidate("");
            // The version is written only after the wipe. apply writes it to disk asynchronously.
            prefs.edit().putInt(VERSION_KEY, apiVersion).apply();
            return;
        }
        // Same version: only expired replies are deleted, with the same open/close pattern.
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            db.deleteExpiredCache();
        } finally {
            db.close();
        }
    }
}
