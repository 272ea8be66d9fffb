/*
 * Dialog that lists the candidates for a view's subtype and returns the user's choice.
 * selectSubtype fills the fields before the dialog is shown. onCreateDialog builds the list, the
 * search box and a SearchState, which then receives every query change and every scroll to the end
 * of the list. A tap turns the row into a CatalogViewType, stores it as the callable's target,
 * runs the callable and closes the dialog.
 */
package biz.teltaren.catalogbase;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

/**
 * Picks the subtype of a view that needs one: an author (type 5, searched on the server), a genre
 * (type 4, the full list filtered locally) or a book list (type 12, local lists then the server's).
 * The chosen view goes to the callable.
 */
public class ListHost extends DialogFragment implements TextWatcher, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    CatalogViewType viewType;
    BookSource dataSource;
    BaseCallable callable;
    /**
     * Set only for genre views (type 4).
     */
    boolean filterable;
    View rootView;
    ListView listView;
    ResultAdapter adapter;
    /**
     * Backing list that ResultAdapter shows; the adapter holds this same list rather than a copy.
     */
    List<BookListItem> results;
    private SearchState state;

    public static void selectSubtype(CatalogViewType viewType, FragmentActivity activity,
                                     BaseCallable callable, BookSource dataSource) {
        ListHost host = new ListHost();
        host.viewType = viewType;
        host.callable = callable;
        host.dataSource = dataSource;
        // The fields are set before show, so onCreateDialog can read viewType when the fragment
        // manager builds the dialog.
        host.filterable = viewType.getType() == 4;
        host.show(activity.getSupportFragmentManager(), "SUBTYPE");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.list_host, null);
        listView = (ListView) rootView.findViewById(ResourceIds.result_list);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        ((EditText) rootView.findViewById(ResourceIds.search_box)).addTextChangedListener(this);
        // Title by type: 5 asks for an author, 4 for a genre, and anything else, such as 12, for a
        // list.
        int title = viewType.getType() == 5 ? StringResources.select_author
                : viewType.getType() == 4 ? StringResources.select_genre : StringResources.select_list;
        // Created here, so the text and scroll callbacks registered above depend on the dialog
        // having been built.
        state = new SearchState(this);
        return new AlertDialog.Builder(getActivity(), StyleResources.LVDialogTheme)
                .setTitle(title)
                .setView(rootView)
                .create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        CatalogViewType target;
        if (item instanceof Author) {
            // Authors and genres become new views keyed by the shown name, and a genre also
            // carries its server key as the machine type. A book list already holds its own view.
            target = new CatalogViewType(5).setSubtype(((Author) item).getName());
        } else if (item instanceof Genre) {
            target = new CatalogViewType(4).setSubtype(((Genre) item).getName())
                    .setMachineType(((Genre) item).getSystemName());
        } else {
            target = ((BookListItem) item).getCatalog();
        }
        // The target is set first, then the callable runs, so it runs with the chosen view.
        callable.setTarget(target);
        try {
            callable.call();
        } catch (Exception e) {
            // A failing callable surfaces as an unchecked exception, and the dialog is then not
            // dismissed.
            throw new RuntimeException(e);
        }
        dismiss();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // Pages of the server-backed lists load once the last row shows.
        if (totalCount > 0 && firstVisible + visibleCount == totalCount) {
            // Example: rows 10 to 19 shown of 20 in total gives 10 + 10 = 20, so more rows are
            // requested; an empty list never asks. This can fire on every scroll event while the
            // end stays in view, so SearchState may get repeated calls.
            state.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit passes the whole current text, including an empty string when the box is
        // cleared.
        state.setQuery(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
