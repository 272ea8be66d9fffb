/*
 * Chooses and orders the catalog categories shown to the user, using scored usage history kept in
 * the database. recordEvent and recordBookPlayed write HistoryEntry rows. getDisplayCategories
 * reads the latest 100 rows and sums a score for each category. It places a fixed or saved set of
 * categories first, then fills the list with the best-scoring remaining categories, up to seven.
 * saveDisplayCategories stores up to three of the user's chosen default categories in shared
 * preferences, and getDisplayCategories uses them in place of its built-in defaults. Each database
 * use opens its own DbAdapter and closes it in a finally block.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import biz.teltaren.catalogbase.AppContextHolder;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.DbAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryManager {

    private final Context context;
    /**
     * Category types that saveDisplayCategories is allowed to save.
     */
    private static final Integer[] defaultCategoryIds = new Integer[] {0, 1, 2, 3, 6, 7, 11};

    /**
     * Returns a copy of map ordered from highest to lowest score. Collections.sort is stable, so
     * ties keep the HashMap's unspecified order.
     */
    private static Map<CatalogViewType, Integer> sortByValueDesc(Map<CatalogViewType, Integer> map) {
        List<Map.Entry<CatalogViewType, Integer>> list =
                new LinkedList<>(map.entrySet());

        Collections.sort(list, new EntryValueComparator());

        // LinkedHashMap preserves the sorted order
        Map<CatalogViewType, Integer> sortedHashMap =
                new LinkedHashMap<>();
        for (Iterator<Map.Entry<CatalogViewType, Integer>> it = list.iterator();
             it.hasNext(); ) {
            Map.Entry<CatalogViewType, Integer> entry = (Map.Entry<CatalogViewType, Integer>) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }

    public CategoryManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps, in list order, the first three entries whose types are default ids, each type only
     * once. Example: types [5, 1, 2, 1, 6] save "1,2,6"; 5 is not a default, and the second 1 was
     * already removed from the set. If nothing matches, an empty string is saved, which
     * getDisplayCategories treats as unset.
     */
    static void saveDisplayCategories(List<CatalogViewType> displayCategories) {
        Set<Integer> defaultCategories = new HashSet<>(Arrays.asList(defaultCategoryIds));
        List<Integer> customCategoryIds = new ArrayList<>(3);
        for (CatalogViewType category : displayCategories) {
            if (defaultCategories.contains(category.getType())) {
                customCategoryIds.add(category.getType());
                if (customCategoryIds.size() == 3)
                    break;
                defaultCategories.remove(category.getType());
            }
        }
        String saveValue = TextUtils.join(",", customCategoryIds);
        Context context = LibriVoxApp.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("displayCategories", saveValue);
        editor.apply();
    }

    /**
     * Builds the full category list in a fixed order. Types 0, 1, 7 and 11 appear only when the
     * database has matching books, and 3 only when SettingsActivity.isEnabled is true; 2, 4, 5, 12
     * and 6 always appear.
     */
    static List<CatalogViewType> buildCategoryList()
    {
        AppContextHolder context = LibriVoxApp.getAppContext();
        DbAdapter dba = new DbAdapter(context);
        dba.open();
        try {
            List<CatalogViewType> categories = new ArrayList<>();
            if (dba.countBooksInListsWithFlag(1) > 0)
                categories.add(new CatalogViewType(0));
            if (dba.countBooksInListsWithFlag(2) > 0)
                categories.add(new CatalogViewType(1));
            if (dba.countPurchasedRetailBooks() > 0) {
                categories.add(new CatalogViewType(7));
            }
            if (dba.hasDownloadedBooks()) {
                categories.add(new CatalogViewType(11));
            }
            categories.add(new CatalogViewType(2));
            if (SettingsActivity.isEnabled(context)) {
                categories.add(new CatalogViewType(3));
            }
            categories.add(new CatalogViewType(4));
            categories.add(new CatalogViewType(5));
            categories.add(new CatalogViewType(12));
            categories.add(new CatalogViewType(6));
            return categories;
        } finally {
            dba.close();
        }
    }

    /**
     * Deletes all usage history, so getDisplayCategories then uses only its defaults or saved
     * choices, with no score-based extras.
     */
    static void clearCategories()
    {
        AppContextHolder context = LibriVoxApp.getAppContext();
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            db.deleteAllActivity();
        } finally {
            db.close();
        }
    }

    List<CatalogViewType> getDisplayCategories()
    {
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            // Scores are summed per key as CatalogViewType equality defines it; label and detail
            // are read back as subtype and machine type, the reverse of recordEvent. Example: two
            // OPEN_VIEW events and one CLOSE_VIEW on one category score 10 + 10 - 5 = 15.
            List<HistoryEntry> history = db.getRecentActivity(100);
            Map<CatalogViewType, Integer> counts = new HashMap<>();
            for (HistoryEntry e : history) {
                CatalogViewType category = new CatalogViewType(e.getCategoryId());
                category.setSubtype(e.getLabel());
                category.setMachineType(e.getDetail());
                int value;
                switch(e.getAction()) {
                    case OPEN_VIEW:
                        value = 10;
                        break;
                    case CLOSE_VIEW:
                        value = -5;
                        break;
                    case OPEN_BOOK:
                        value = 1;
                        break;
                    case EMPTY_CATEGORY:
                        value = -10;
                        break;
                    case USE_CATEGORY:
                        value = 2;
                        break;
                    default:
                        value = 0;
                }
                Integer cv = counts.get(category);
                if (cv == null)
                    cv = 0;
                counts.put(category, value + cv);
            }

            // category 1 is only shown when its list has books
            List<CatalogViewType> displayCategories = new ArrayList<>();
            CatalogViewType category = new CatalogViewType(1);
            Integer cv = counts.get(category);
            // An unscored or positive category 1 takes the first slot if its list has books, and
            // is then dropped from counts. A score of zero or below leaves it in counts, where the
            // final loop skips it.
            if (cv == null || cv > 0) {
                if (db.countBooksInListsWithFlag(2) > 0)
                    displayCategories.add(category);
                counts.remove(category);
            }
            String saved = PreferenceManager.getDefaultSharedPreferences(LibriVoxApp.getAppContext())
                    .getString("displayCategories", null);

            // With no saved choice, the defaults follow in the order 0, 2, 3, 6 under the same
            // rule: unscored or positive ones are shown, and 0 also needs books. The others stay
            // in counts but are never added, since the final loop needs a positive score.
            if (saved == null || saved.isEmpty()) {
                category = new CatalogViewType(0);
                cv = counts.get(category);
                if (cv == null || cv > 0) {
                    if (db.countBooksInListsWithFlag(1) > 0)
                        displayCategories.add(category);
                    counts.remove(category);
                }

                category = new CatalogViewType(2);
                cv = counts.get(category);
                if (cv == null || cv > 0) {
                    displayCategories.add(category);
                    counts.remove(category);
                }

                category = new CatalogViewType(3);
                // When type 3 is disabled it is removed from counts, so the final loop cannot add
                // it.
                if (SettingsActivity.isEnabled(context)) {
                    cv = counts.get(category);
                    if (cv == null || cv > 0) {
                        displayCategories.add(category);
                        counts.remove(category);
                    }
                }
                else
                    counts.remove(category);

                category = new CatalogViewType(6);
                cv = counts.get(category);
                if (cv == null || cv > 0) {
                    displayCategories.add(category);
                    counts.remove(category);
                }
            } else {
                // Saved ids are shown in saved order, and a saved 1 is not added twice. A
                // non-numeric entry throws NumberFormatException. Category 3 is left out, and
                // dropped from counts, while it is disabled in settings.
                for (String cat : saved.split(",")) {
                    category = new CatalogViewType(Integer.valueOf(cat));
                    if (!displayCategories.contains(category)
                            && (category.getType() != 3 || SettingsActivity.isEnabled(context)))
                        displayCategories.add(category);
                    counts.remove(category);
                }
                if (!SettingsActivity.isEnabled(context))
                    counts.remove(new CatalogViewType(3));
            }

            // Adds the remaining positive-scored categories, highest first, and stops once the
            // list holds seven.
            for (Map.Entry<CatalogViewType, Integer> entry : sortByValueDesc(counts).entrySet()) {
                if (entry.getValue() > 0 && !displayCategories.contains(entry.getKey())) {
                    displayCategories.add(entry.getKey());
                }
                if (displayCategories.size() >= 7)
                    break;
            }

            return displayCategories;
        } finally {
            db.close();
        }
    }

    /**
     * Records an OPEN_BOOK event, worth 1 point each, for the book itself (type 9, keyed by id).
     * It also records one for the author (type 5) unless the name is blank or "Various", and for
     * the reader (type 10) unless the name is blank or "LibriVox Volunteers". book must be
     * non-null, and each event is a separate insert.
     */
    public void recordBookPlayed(BaseBook book) {
        String callSign;
        String label = book.getTitle();
        CatalogViewType category = new CatalogViewType(9);
        category.setMachineType(String.valueOf(book.getId()));
        category.setSubtype(label);
        recordEvent(UsageAction.OPEN_BOOK, category);

        label = book.getAuthorsText();
        if (label != null && !label.isEmpty() && !"Various".equals(label)) {
            category = new CatalogViewType(5);
            category.setSubtype(label);
            recordEvent(UsageAction.OPEN_BOOK, category);
        }
        label = book.getReader();
        if (label != null && !label.isEmpty() && !"LibriVox Volunteers".equals(label)) {
            callSign = label;
            category = new CatalogViewType(10);
            category.setMachineType(callSign);
            category.setSubtype(callSign);
            recordEvent(UsageAction.OPEN_BOOK, category);
        }
    }

    /**
     * Stores the category's type, subtype and machine type as categoryId, label and detail, with
     * the current time in milliseconds.
     */
    void recordEvent(UsageAction action, CatalogViewType category) {
        HistoryEntry e = new HistoryEntry();
        e.setTimestamp(System.currentTimeMillis());
        e.setAction(action);
        e.setCategoryId(category.getType());
        e.setLabel(category.getSubtype());
        e.setDetail(category.getMachineType());
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            db.insertActivity(e);
        } finally {
            db.close();
        }
    }
}
