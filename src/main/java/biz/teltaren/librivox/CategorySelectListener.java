package biz.teltaren.librivox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import biz.teltaren.catalogbase.CatalogViewType;

/**
 * Puts the category picked in a main-screen row's picker into that row and saves the choice. A
 * category that needs a subtype first (genre, author, list) opens its own screen instead.
 */
class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    final LibriVoxActivity activity;
    final int row;

    CategorySelectListener(LibriVoxActivity activity, int row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CatalogViewType current = activity.categories.get(row);
        CatalogViewType choice = (CatalogViewType) parent.getItemAtPosition(position);
        // The picker also reports the row's own category when it is first laid out.
        if (choice.equals(current)) {
            return;
        }
        int type = choice.getType();
        if ((type == 4 || type == 5 || type == 12) && choice.getSubtype() == null) {
            parent.setSelection(((ArrayAdapter) parent.getAdapter()).getPosition(current));
            activity.startActivity(choice.writeToIntent(
                    new Intent(activity, LibriVoxDetailsActivity.class)));
            return;
        }
        // A category already shown in another row trades places with this row's.
        int other = activity.categories.indexOf(choice);
        activity.categories.set(row, choice);
        if (other >= 0) {
            activity.categories.set(other, current);
            activity.bindRow(other);
        }
        CategoryManager.saveDisplayCategories(activity.categories);
        activity.bindRow(row);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
