/*
 * Keeps one dynamic launcher shortcut per book, keyed by the book id as a string and labelled with
 * the title; it needs API 25, where ShortcutManager exists.
 */
package biz.teltaren.librivox.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import biz.teltaren.librivox.model.BaseBook;

import java.util.Collections;
import java.util.List;

public final class ShortcutHelper {

    private ShortcutHelper() {
    }

    /**
     * Adds a launcher shortcut that opens the book with the given intent, or updates the book's
     * shortcut. When all shortcut slots are taken, the first one listed makes room.
     */
    @TargetApi(25)
    public static void addShortcut(Activity activity, BaseBook book, Intent intent) {
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        String id = String.valueOf(book.getId());
        ShortcutInfo shortcut = new ShortcutInfo.Builder(activity, id)
                .setShortLabel(book.getTitle())
                .setIntent(intent)
                .build();
        // Removing the book's own id first makes a re-add replace rather than duplicate it, and
        // frees its slot before the count check.
        manager.removeDynamicShortcuts(Collections.singletonList(id));
        List<ShortcutInfo> shortcuts = manager.getDynamicShortcuts();
        // Example: with a limit of 4 and 4 shortcuts present, the first one returned is removed so
        // the new one fits.
        if (shortcuts.size() >= manager.getMaxShortcutCountPerActivity()) {
            manager.removeDynamicShortcuts(Collections.singletonList(shortcuts.get(0).getId()));
        }
        manager.addDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
