/*
 * Decides whether a name contains a search term, lowercasing both with the default locale.
 */
package biz.teltaren.librivox.support;

import java.util.Locale;

/**
 * Matches a name against a search term typed by the user.
 */
public final class SearchMatcher {

    private SearchMatcher() {
    }

    /**
     * Case-insensitive substring match. A null or empty term matches every name, so an empty
     * search lists everything; a null name matches only that.
     */
    public static boolean matches(String name, String term) {
        if (term == null || term.isEmpty()) {
            return true;
        }
        if (name == null) {
            return false;
        }
        // Any substring counts, not just word starts: 'Twain' matches the term 'WAI'. Both sides
        // use the device's default locale, so results can differ between device languages.
        return name.toLowerCase(Locale.getDefault()).contains(term.toLowerCase(Locale.getDefault()));
    }
}
