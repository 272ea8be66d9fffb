package biz.teltaren.librivox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import biz.teltaren.catalogbase.BookAdapter;
import biz.teltaren.catalogbase.CatalogListener;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.LayoutAndMenuIds;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.resources.ArrayResources;

/**
 * The main screen: one row per display category, each with its category picker, a horizontal list
 * of the category's books and a button that opens the full list. It also opens books named by a
 * link or found by a search intent.
 */
public class LibriVoxActivity extends AppCompatActivity {

    LibriVoxCatalog catalog;
    DbAdapter dbAdapter;
    /**
     * The categories shown, one per row, in row order.
     */
    List<CatalogViewType> categories;
    ViewGroup rows;
    CatalogListener contextMenuHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.library);
        catalog = new LibriVoxCatalog(this);
        dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        handleIntent(getIntent());
        contextMenuHandler = ((LibriVoxApp) getApplication()).createCatalogListener(this);
        contextMenuHandler.setViewTypeListener(new DetailsLauncher(this));
        contextMenuHandler.scheduleRetry(new LibraryRefresher(this));

        rows = (ViewGroup) findViewById(ViewIds.list);
        categories = new CategoryManager(this).getDisplayCategories();
        for (int i = 0; i < categories.size(); i++) {
            View row = LayoutInflater.from(this).inflate(LayoutIds.book_list, rows, false);
            rows.addView(row);
            bindRow(i);
        }

        new InventoryStartupChecker(this).startSetup();
        showPrompts();
    }

    @Override
    protected void onDestroy() {
        dbAdapter.close();
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            new BookSearchTask(this, CatalogViewType.fromIntent(this, intent)).execute();
        } else if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            // Links look like .../book/<lvid> or .../retail/<sku>.
            List<String> path = intent.getData().getPathSegments();
            if (path.size() == 2 && "book".equals(path.get(0))) {
                try {
                    openBook(Integer.parseInt(path.get(1)), true);
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), getString(StringResources.load_error),
                            Toast.LENGTH_LONG).show();
                }
            } else if (path.size() == 2 && "retail".equals(path.get(0))) {
                openBook(path.get(1), true);
            }
        }
    }

    /**
     * Fills row i from categories.get(i): its books, its picker and its expand button.
     */
    void bindRow(int i) {
        CatalogViewType category = categories.get(i);
        ViewGroup row = (ViewGroup) rows.getChildAt(i);
        RecyclerView listings = (RecyclerView) row.findViewById(ViewIds.listings);
        listings.setAdapter(new BookAdapter(((LibriVoxApp) getApplication()).getBookSource(),
                category, this, row, false, new LibraryContextMenuListener(this)));

        List<CatalogViewType> choices = CategoryManager.buildCategoryList();
        if (!choices.contains(category)) {
            choices.add(0, category);
        }
        Spinner picker = (Spinner) row.findViewById(ViewIds.category);
        ArrayAdapter<CatalogViewType> pickerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, choices);
        pickerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        picker.setAdapter(pickerAdapter);
        picker.setSelection(choices.indexOf(category), false);
        picker.setOnItemSelectedListener(new CategorySelectListener(this, i));

        Button expand = (Button) row.findViewById(ViewIds.expand);
        expand.setOnClickListener(new DetailsClickListener(this, category));
    }

    /**
     * The coach dialog until the user declines it, and the country picker while the shop is shown
     * and no country is chosen.
     */
    private void showPrompts() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (SettingsActivity.isEnabled(this) && preferences.getString("country", null) == null) {
            String[] countries = getResources().getStringArray(ArrayResources.countries);
            new AlertDialog.Builder(this)
                    .setTitle(StringResources.select_country)
                    .setItems(ArrayResources.country_names, new CountryPickListener(this, countries))
                    .show();
        }
        if (preferences.getBoolean("biz.teltaren.librivox.COACH_ASK", true)) {
            AlertDialog coach = new AlertDialog.Builder(this)
                    .setView(LayoutIds.coach)
                    .setPositiveButton(StringResources.preferences, new OpenSettingsListener(this))
                    .show();
            coach.findViewById(ViewIds.got_it).setOnClickListener(new CoachDismissListener(this, coach));
        }
    }

    void openBook(int lvid, boolean finishAfterLoad) {
        new BookLoadTask(this, finishAfterLoad).execute(lvid);
    }

    void openBook(String retailId, boolean finishAfterLoad) {
        new RetailBookLoadTask(this, finishAfterLoad).execute(retailId);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return contextMenuHandler.onMenuItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutAndMenuIds.library, menu);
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
