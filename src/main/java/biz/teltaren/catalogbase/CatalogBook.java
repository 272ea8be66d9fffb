/*
 * Base type for a catalog book: subclasses supply the raw fields, and the shared methods turn them
 * into display text, reading localized strings through the context held by AppContextHolder.
 * getAuthorsText joins the author names for toString, getSizedCoverUrl adjusts the cover link, and
 * sendStarNotification posts a local broadcast that carries no book data.
 */
package biz.teltaren.catalogbase;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.List;

public abstract class CatalogBook {
    public abstract String getTitle();
    public abstract List getAuthors();
    public abstract String getSummary();
    public abstract String getSourceId();
    public abstract boolean isAvailable();
    public abstract boolean isLocal();
    public abstract double getDuration();
    public abstract float getRating();
    public abstract boolean isFree();
    public abstract int getTrackCount();
    public abstract String getLanguage();
    public abstract int getReleaseYear();
    public abstract String getCoverUrl();
    public abstract void open(AppCompatActivity activityCompat, ActivityOptions options);

    @Override
    public String toString() {
        // Needs AppContextHolder to already hold a context; the joined authors are passed as the
        // format argument of the by string.
        return getTitle() + ' ' + AppContextHolder.getContext().getString(StringResources.by, getAuthorsText());
    }

    public String getSizedCoverUrl(int dimen) {
        String url = this.getCoverUrl();
        // Only links containing ggpht.com get a size suffix: with dimen 200, ".../photo" becomes
        // ".../photo=s200", while a null or other link comes back unchanged.
        if (url != null && url.contains(".ggpht.com")) {
            // ask the image host for an image of the given size
            return url + "=s" + dimen;
        } else return url;
    }

    public String getAuthorsText() {
        List<Author> authors = this.getAuthors();
        // A null list is logged to Crashlytics with the title and source id and gives an empty
        // string, so toString still produces text.
        if (authors == null) {
            Crashlytics.log(Log.WARN, "CatalogBase", "No authors available for book "
            + this.getTitle() + " (" + this.getSourceId() + ')');
            return "";
        }
        String authorsText = "" ;
        Context ctx = AppContextHolder.getContext();
        Resources res = ctx.getResources();
        for (int i = 0; i < authors.size(); i++) {
            Author oneAuthor = authors.get(i);
            String name = oneAuthor.getName();
            if (name != null) {
                authorsText += name;
            }else{
                authorsText += res.getString(StringResources.unknown);
            }
            // Each name but the last two is followed by a comma, the next-to-last by the localized
            // and, and the last by nothing: three names give "A, B and C", two give "A and B", and
            // an empty list gives "".
            if (i == authors.size() - 2) {
                authorsText += ' ' + res.getString(StringResources.and) + ' ';
            } else if (i < authors.size() - 2) {
                authorsText += ", ";
            }
        }
        return authorsText;
    }

    public static void sendStarNotification() {
        // Sent through LocalBroadcastManager, so only receivers registered inside this app's
        // process get it.
        Intent i = new Intent("biz.teltaren.librivox.STAR_NOTIFICATION");
        android.support.v4.content.LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(i);
    }

    /**
     * Called once the language preference is saved. Catalog books keep no language state, so
     * there is nothing to reset here.
     */
    public static void onLanguagesChanged() {
    }

}
