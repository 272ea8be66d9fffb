/*
 * Recent-search provider configured in onCreate. setupSuggestions comes first because the base
 * onCreate needs the authority and mode already set.
 */
package biz.teltaren.catalogbase;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent search queries that CatalogViewType.fromIntent saves, under the authority
 * AppContextHolder.getSearchAuthority gives.
 */
public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    @Override
    public boolean onCreate() {
        // Stores queries only, with no second line per suggestion.
        setupSuggestions(AppContextHolder.getSearchAuthority(getContext()), DATABASE_MODE_QUERIES);
        return super.onCreate();
    }
}
