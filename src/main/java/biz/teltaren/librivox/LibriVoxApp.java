/*
 * Application class that sets up crash reporting and notification channels at start, then runs the
 * catalog startup task and a version-based cache check unless the package is a test build. It is
 * also the factory and hook point for the shared catalog code: it names the settings and main
 * activities, creates the book source, downloader, catalog listener and playback interceptor, and
 * records opened views. The optional extra, promotion and ad views it supplies are null or empty.
 */
package biz.teltaren.librivox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import java.util.ArrayList;
import java.util.List;

import biz.teltaren.catalogbase.AppContextHolder;
import biz.teltaren.catalogbase.BookListItem;
import biz.teltaren.catalogbase.BookSource;
import biz.teltaren.catalogbase.CatalogListener;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.client.CacheInvalidator;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.BookDownloader;
import biz.teltaren.librivox.ids.StringResources;
import io.fabric.sdk.android.Fabric;

public class LibriVoxApp extends AppContextHolder {

    /**
     * Returns the stored default view type, or 1 when the preference is absent.
     */
    public static int getDefaultView() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getInstance());
        return preferences.getInt("defaultview", 1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is built with its core enabled and registered before any other setup, so
        // the later Crashlytics.log calls have somewhere to go.
        Crashlytics crashlytics = new Crashlytics.Builder().core(
                new CrashlyticsCore.Builder().disabled(
                        false).build()).build();
        Fabric.with(this, crashlytics);

        createNotificationChannels();

        // apiVersion stays 0 if the package lookup fails, and that 0 is the value the cache check
        // then receives.
        int apiVersion = 0;
        boolean isTest = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            apiVersion = packageInfo.versionCode;
            // Any package name containing .test counts as a test build.
            isTest = packageInfo.packageName.contains(".test");

        } catch (NameNotFoundException e) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Error getting package name");
            Crashlytics.logException(e);
            // When the lookup fails, startup still runs as it would for a normal build, with
            // version 0 given to the cache check.
            LibriVoxCatalog.runStartupTask(this);
            CacheInvalidator.checkVersion(this, apiVersion);
            return;
        }
        if (isTest) {
            // skip platform initialization for tests
            return;
        }

        LibriVoxCatalog.runStartupTask(this);
        CacheInvalidator.checkVersion(this, apiVersion);
    }

    private void createNotificationChannels() {
        // Notification channels exist only from API 26, so older systems create none.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications must be posted under these same id strings. Low importance shows them
        // without sound.
        NotificationChannel audio = new NotificationChannel("biz.teltaren.librivox.notification_audio",
                getString(StringResources.channel_audio_name),
                NotificationManager.IMPORTANCE_LOW);
        audio.setDescription(getString(StringResources.channel_audio_description));
        List<NotificationChannel> channels = new ArrayList<>(2);
        channels.add(audio);

        NotificationChannel download = new NotificationChannel("biz.teltaren.librivox.notification_downloads",
                getString(StringResources.channel_downloads_name),
                NotificationManager.IMPORTANCE_LOW);
        download.setDescription(getString(StringResources.channel_downloads_description));
        channels.add(download);
        // Creating a channel that already exists only updates its name and description, so this
        // can run on every start.
        manager.createNotificationChannels(channels);
    }

    @Override
    public Class getSettingsActivity() {
        return SettingsActivity.class;
    }

    @Override
    public Class getMainActivity() {
        return LibriVoxActivity.class;
    }

    @Override
    public BookSource createBookSource() {
        return new LibriVoxCatalog(this);
    }

    @Override
    public BookListItem createDownloader() {
        return new BookDownloader();
    }

    @Override
    public boolean isAudioSearch(CatalogViewType view) {
        // Only view type 4 counts as an audio search.
        if (view.getType() == 4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewOpened(CatalogViewType v) {
        CategoryManager manager = new CategoryManager(this);
        manager.recordEvent(UsageAction.OPEN_VIEW, v);
    }

    @Override
    public void checkAccount(AppCompatActivity activity, Runnable refreshAction) {
        // refreshAction is passed on unchanged; the details screen supplies an AdapterRefresher
        // here.
        AccountChecker.check(activity, refreshAction);
    }

    @Override
    public boolean isSettingEnabled() {
        return SettingsActivity.isSettingEnabled(this);
    }

    @Override
    public CatalogListener createCatalogListener(AppCompatActivity activity) {
        // Each call creates a new context-menu handler bound to the given activity.
        return new BookContextMenuHandler(activity);
    }

    @Override
    public boolean isPaidVersion() {
        // This class always reports the free version.
        return false;
    }

    public View getExtraView() {
        return null;
    }

    public View getExtraBookView(AppCompatActivity activity, ViewGroup bookView) {
        return null;
    }

    // Row shown on the book page in place of a plain rule when getPromotion() has one.
    public View createPromotionView(AppCompatActivity activity, ViewGroup parent) {
        return getExtraBookView(activity, parent);
    }

    // Ad row of a category grid; this class shows no ads, so the row stays empty.
    public View createAdView(LibriVoxDetailsActivity details, ViewGroup parent) {
        return new View(details);
    }

    public PlaybackInterceptor createPlaybackInterceptor() {
        // Each call returns a new interceptor that declines every playback.
        return new DefaultPlaybackInterceptor(this);
    }

}
