/*
 * Describes which catalog listing to show as a numeric type plus an optional subtype and machine
 * type, and moves that description to and from Intent extras. A search intent always becomes type
 * 8 with the query as subtype and is saved as a recent suggestion. Other intents read the three
 * extras, and a missing type falls back to the stored default view. Only the types in viewTypes
 * can be stored as that default. equals and hashCode use all three fields, and toString turns the
 * type into a display label from app resources.
 */
package biz.teltaren.catalogbase;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;

import java.io.Serializable;

/**
 * CatalogViewType contains the mode (type, subtype and machine type) of a catalog view
 */

public class CatalogViewType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int type;
    private String subtype;
    private String machineType;
    // View types that may be saved as the default view
    private static final Integer[] viewTypes = new Integer[] {
        0, 1, 2, 3, 6, 7, 11
    };

    public CatalogViewType(int type) {this.type = type;};

    /**
     * Either intent branch yields a new instance; the search branch also writes the query to the
     * recent-suggestions provider as a side effect.
     */
    public static CatalogViewType fromIntent(Context context, Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) || "biz.teltaren.gutebooks.SEARCH".equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            CatalogViewType viewType = new CatalogViewType(8);
            viewType.setSubtype(query);
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context, AppContextHolder.getSearchAuthority(context), 1);
            suggestions.saveRecentQuery(query, null);
            return viewType;
        } else {
            // -1 marks a missing "type" extra. For example, an intent without it reads
            // defaultCatalogDetailsView, and if that was never saved the result is type 2.
            int type = intent.getIntExtra("type", -1);
            String subtype = intent.getStringExtra("subtype");
            String machinetype = intent.getStringExtra("machinetype");
            if (type == -1) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                type = preferences.getInt("defaultCatalogDetailsView", 2);
            }
            return new CatalogViewType(type).setSubtype(subtype).setMachineType(machinetype);
        }
    }

    /**
     * Two nulls count as equal, so views with no subtype or machine type still compare equal.
     */
    private static boolean nullSafeEquals(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        } else {
            return str1.equals(str2);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Uses the same three keys that fromIntent reads, so writing and then reading an intent gives
     * back an equal object.
     */
    public Intent writeToIntent(Intent intent) {
        intent.putExtra("type", type);
        intent.putExtra("subtype", subtype);
        intent.putExtra("machinetype", machineType);
        return intent;
    }

    /**
     * Returns this so fromIntent can chain the setters. subtype and machineType stay mutable even
     * though type is final.
     */
    public CatalogViewType setSubtype(String subtype) {
        this.subtype = subtype;
        return this;
    }

    public CatalogViewType setMachineType(String machineType) {
        this.machineType = machineType;
        return this;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getMachineType() {
        return machineType;
    }

    // Saves this type as the default view if it is one of the savable view types
    public void saveAsDefault() {
        // A linear scan of the seven allowed types. Type 8, which fromIntent gives to searches, is
        // not among them, so searches never become the default.
        for (int mode : viewTypes) {
            if (mode == type) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("defaultCatalogDetailsView", type);
                editor.apply();
                return;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (! (o instanceof CatalogViewType)) return false;
        CatalogViewType info = (CatalogViewType) o;
        return (type == info.getType()) &&
                nullSafeEquals(subtype, info.getSubtype()) &&
                nullSafeEquals(machineType, info.getMachineType());
    }

    @Override
    public int hashCode() {
        // Sums type and the two string hashes, leaving nulls out. Equal objects compare the same
        // three fields, so they get equal hashes. For example, type 5 with no strings hashes to 5.
        int hash = type;
        if (subtype != null) {
            hash += subtype.hashCode();
        }
        if (machineType != null) {
            hash += machineType.hashCode();
        }
        return hash;
    }

    public String toString() {
        Context context = AppContextHolder.getAppContext();
        // Type 2 picks between two labels depending on the application's free-only setting.
        if (type == 2) {
            if (((AppContextHolder) context.getApplicationContext()).isFreeOnly()) {
                return context.getResources().getString(StringResources.top_free);
            } else {
                return context.getResources().getString(StringResources.top);
            }
        } else if ((type >= 4) && (subtype != null)) {
            switch (type) {
                case 5:
                    return context.getResources().getString(StringResources.by, subtype);
                case 8:
                    return subtype;
                case 9:
                    return context.getResources().getString(StringResources.similar_to, subtype);
                case 10:
                    return context.getResources().getString(StringResources.read_by, subtype);
                case 4:
                case 12:
                    return subtype;
                case 6:
                case 7:
                case 11:
                    // Types 6, 7 and 11 ignore their subtype and take the plain label at the array
                    // index equal to the type.
                    String[] typeNames = context.getResources().getStringArray(IntegerResources.view_types);
                    return typeNames[this.type];
                default:
                    // Reached for any type of 4 or more not listed above that has a subtype, such
                    // as 13.
                    throw new UnsupportedOperationException("Unknown type: " + this.type);
            }
        } else {
            // Indexes the resource array by type directly, so the array must have an entry at
            // every type number that can reach here.
            String[] typeNames = context.getResources().getStringArray(IntegerResources.view_types);
            return typeNames[this.type];
        }
    }
}
