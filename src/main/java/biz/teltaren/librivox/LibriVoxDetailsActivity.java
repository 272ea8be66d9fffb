package biz.teltaren.librivox;

import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import java.util.List;

import biz.teltaren.catalogbase.BookSource;
import biz.teltaren.catalogbase.CatalogListener;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.catalogbase.support.GridAutofitLayoutManager;
import biz.teltaren.librivox.ids.DimenIds;
import biz.teltaren.librivox.ids.LayoutAndMenuIds;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.ViewIds;

/**
 * The full list of one category in a grid, with ad rows between the books. The action bar's list
 * switches the category; a long press on a book opens its context menu.
 */
public class LibriVoxDetailsActivity extends AppCompatActivity {

    CatalogViewType viewType;
    DetailsChapterAdapter adapter;
    BookSource dataSource;
    /**
     * The same source, under the name the subtype picker is given it by.
     */
    BookSource catalog;
    CatalogListener contextMenuHandler;
    /**
     * Columns of the grid, and the ad interval in adapter positions (SpanCountUpdater sets both).
     */
    int spanCount;
    int spannedItemCount;
    private NotificationReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.catalog_details);
        viewType = CatalogViewType.fromIntent(this, getIntent());
        LibriVoxApp app = (LibriVoxApp) getApplication();
        dataSource = app.getBookSource();
        catalog = dataSource;
        contextMenuHandler = app.createCatalogListener(this);
        contextMenuHandler.setViewTypeListener(new DetailsLauncher(this));
        contextMenuHandler.scheduleRetry(new AdapterRefresher(this));

        ViewGroup container = (ViewGroup) findViewById(ViewIds.container);
        RecyclerView list = (RecyclerView) findViewById(ViewIds.listings);
        int columnWidth = getResources().getDimensionPixelSize(DimenIds.double_module);
        GridAutofitLayoutManager manager = new GridAutofitLayoutManager(this, columnWidth);
        // The grid is as wide as the screen, so its columns are known before the first layout.
        manager.setSpanCount(Math.max(1, getResources().getDisplayMetrics().widthPixels / columnWidth));
        manager.setSpanSizeLookup(new DetailsSpanSizeLookup(this));
        list.setLayoutManager(manager);
        new SpanCountUpdater(this, manager).run();

        // The navigation list offers the categories, the one opened here first. Selecting an
        // entry builds the adapter; the list selects its first entry when it is first laid out.
        List<CatalogViewType> items = CategoryManager.buildCategoryList();
        items.remove(viewType);
        items.add(0, viewType);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(
                new TextItemAdapter(this, actionBar.getThemedContext(),
                        android.R.layout.simple_list_item_1, items),
                new NavigationSelectListener(this, list, container, items));

        receiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("biz.teltaren.librivox.STAR_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.REFRESH_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Set by the no-ads purchase.
     */
    boolean adsDisabled() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ads_disabled", false);
    }

    /**
     * Every spannedItemCount-th position, starting at 0, is an ad row.
     */
    boolean isAdPosition(int position) {
        return !adsDisabled() && position % spannedItemCount == 0;
    }

    /**
     * The book index of a non-ad position: the position less the ad rows up to it.
     */
    int toChapterIndex(int position) {
        if (adsDisabled()) {
            return position;
        }
        return position - position / spannedItemCount - 1;
    }

    /**
     * After the subtype picker closes, chosen or not, the grid takes the focus back.
     */
    void onListLoaded(RecyclerView list) {
        list.requestFocus();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return contextMenuHandler.onMenuItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutAndMenuIds.catalog_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ViewIds.menu_search:
                onSearchRequested();
                return true;
            case ViewIds.menu_preferences:
                SettingsActivity.open(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
