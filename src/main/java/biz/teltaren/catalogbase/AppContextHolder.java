/*
 * Application base class that stores itself in a static field when created, so code without a
 * Context can reach the app and, through it, the subclass's hooks. The four static getters all
 * return that one instance, and before onCreate runs they return null. The catalog source is built
 * once through createBookSource and then reused. The other abstract methods let the library ask
 * the app for screens, downloaders, listeners and settings.
 */
package biz.teltaren.catalogbase;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's Application. Keeps the running instance for code that has no Context at hand,
 * and declares the hooks through which this library asks the app for its screens and sources.
 */
public abstract class AppContextHolder extends Application {
    private static AppContextHolder instance;
    private BookSource bookSource;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so anything that reaches the static getters during the base
        // class's creation sees null.
        instance = this;
    }

    public static AppContextHolder getContext() {
        return instance;
    }

    public static AppContextHolder getAppContext() {
        return instance;
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder getApp() {
        return instance;
    }

    // Authority of the app's recent-search suggestions provider.
    public static String getSearchAuthority(Context context) {
        // Example: package biz.teltaren.librivox gives biz.teltaren.librivox.suggestions. Saving
        // and reading suggestions must use this same string.
        return context.getPackageName() + ".suggestions";
    }

    public BookSource getBookSource() {
        // Created on the first call only; later calls return the same source.
        if (bookSource == null) {
            bookSource = createBookSource();
        }
        return bookSource;
    }

    // Without the optional catalog setting only free books are listed.
    public boolean isFreeOnly() {
        return !isSettingEnabled();
    }

    public boolean isLightTheme() {
        return true;
    }

    // The app's promotion, or null when it has none.
    public Object getPromotion() {
        return null;
    }

    public abstract Class getSettingsActivity();

    public abstract Class getMainActivity();

    public abstract BookSource createBookSource();

    public abstract BookListItem createDownloader();

    public abstract boolean isAudioSearch(CatalogViewType view);

    public abstract void onViewOpened(CatalogViewType view);

    public abstract void checkAccount(AppCompatActivity activity, Runnable refreshAction);

    public abstract boolean isSettingEnabled();

    public abstract CatalogListener createCatalogListener(AppCompatActivity activity);

    public abstract boolean isPaidVersion();
}
