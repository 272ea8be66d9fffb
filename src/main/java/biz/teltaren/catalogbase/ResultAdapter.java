/*
 * Uses the host's results list itself as its data and shows each item's toString in a built-in
 * single-line row layout.
 */
package biz.teltaren.catalogbase;

import android.widget.ArrayAdapter;

/**
 * Shows a ListHost's results (authors, genres or book lists) by their names; its filter matches
 * the start of a name or of any word in it.
 */
class ResultAdapter extends ArrayAdapter<Object> {

    ResultAdapter(ListHost host) {
        super(host.getActivity(), android.R.layout.simple_list_item_1, (java.util.List) host.results);
    }
}
