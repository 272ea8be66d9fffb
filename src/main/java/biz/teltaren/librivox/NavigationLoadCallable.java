/*
 * Callable that NavigationSelectListener passes to ListHost.selectSubtype together with a view
 * type. When called, it reads the inherited result field. A null result only ends list loading. A
 * view type becomes the activity's current view with a fresh adapter, is recorded as opened, and
 * for type 12 also starts an account check that refreshes the adapter.
 */
package biz.teltaren.librivox;

import biz.teltaren.catalogbase.AppContextHolder;
import biz.teltaren.catalogbase.BaseCallable;

class NavigationLoadCallable extends BaseCallable {

    final NavigationSelectListener outer;

    NavigationLoadCallable(NavigationSelectListener outer) {
        this.outer = outer;
    }

    public Void loadNavigationItem() {

        if (result == null) {
            outer.activity.onListLoaded(outer.recyclerView);
        } else {
            outer.activity.viewType = result;
            // A new adapter replaces the old one, so it must be attached to the RecyclerView
            // before onListLoaded runs.
            outer.activity.adapter = new DetailsChapterAdapter(outer.activity,
                    outer.container);
            outer.recyclerView.setAdapter(outer.activity.adapter);
            outer.activity.onListLoaded(outer.recyclerView);
            AppContextHolder
                    .getInstance().onViewOpened(result);
            // A chosen user list, as in NavigationSelectListener.
            if (result.getType() == 12)
                AppContextHolder.getInstance().checkAccount(outer.activity, new AdapterRefresher(outer.activity));
        }
        // call() must return an Object, and null is all this one ever returns.
        return null;
    }

    @Override
    public Object call() {
        return loadNavigationItem();
    }
}
