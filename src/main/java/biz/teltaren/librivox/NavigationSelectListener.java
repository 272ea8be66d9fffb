/*
 * Handles picks in the details screen's action-bar navigation list. Each pick hides the empty-list
 * row. If the chosen view type still needs a subtype, it is handed to ListHost.selectSubtype with
 * a NavigationLoadCallable. Otherwise the type is installed right away with a new adapter that
 * does not auto-load, recorded as opened, and for types 0 and 12 followed by an account check that
 * refreshes the adapter. The activity's viewType and adapter fields are replaced on the direct
 * path.
 */
package biz.teltaren.librivox;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import biz.teltaren.catalogbase.AppContextHolder;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.catalogbase.ListHost;

class NavigationSelectListener implements ActionBar.OnNavigationListener {

    final LibriVoxDetailsActivity activity;
    final RecyclerView recyclerView;
    final ViewGroup container;
    final List<CatalogViewType> items;

    NavigationSelectListener(LibriVoxDetailsActivity activity,
                             RecyclerView recyclerView, ViewGroup container,
                             List<CatalogViewType> items) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.container = container;
        this.items = items;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The loader is built for every pick but is used only on the subtype path.
        NavigationLoadCallable navigationLoader = new NavigationLoadCallable(this);

        // container must hold a view with the id android.R.id.empty, or this lookup gives null and
        // the next line throws.
        View firstPosRow = container.findViewById(android.R.id.empty);
        firstPosRow.setVisibility(View.GONE);

        // itemPosition indexes items directly, so the list must follow the order of the navigation
        // entries.
        final CatalogViewType newView = items.get(itemPosition);
        // views of these types need a subtype chosen before loading
        if ((newView.getType() == 5 ||
                newView.getType() == 4 ||
                newView.getType() == 12)
                && newView.getSubtype() == null) {
            // Nothing is installed on this path; the activity keeps its old view type and adapter
            // until the loader is called.
            ListHost.selectSubtype(newView, activity, navigationLoader,
                    activity.catalog);
        } else {
            activity.viewType = newView;
            activity.adapter =
                    new DetailsChapterAdapter(activity,
                            container);
            activity.adapter.setAutoLoad(false);
            recyclerView.setAdapter(activity.adapter);
            AppContextHolder.getInstance()
                    .onViewOpened(newView);
            // The user's stars (0) and lists (12): without a server account a sign-in is offered,
            // after which the view reloads.
            if (newView.getType() == 0 || newView.getType() == 12)
                AppContextHolder.getInstance().checkAccount(activity, new AdapterRefresher(activity));
        }
        // Returning true tells the action bar that the selection was handled.
        return true;
    }
}
