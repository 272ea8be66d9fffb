/*
 * Shows catalog items as text rows in a list, each row as tall as the theme's action bar. Rows are
 * reused when possible, labelled with the item's toString, and given fixed AbsoluteLayout
 * parameters at the top left.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import biz.teltaren.catalogbase.CatalogViewType;

class TextItemAdapter extends ArrayAdapter {
    final LibriVoxDetailsActivity activity;
    private final int layoutResId;

    TextItemAdapter(LibriVoxDetailsActivity activity, Context context,
                    int layoutResId, List items) {
        super(context, layoutResId, items);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null)
        {
            LayoutInflater vi = LayoutInflater.from(getContext());
            // Inflated without a parent, so the layout's own size attributes are dropped and the
            // params set below apply.
            view = vi.inflate(layoutResId, null);
        }
        // The layout's root must be a TextView and every item a CatalogViewType, or the casts
        // throw.
        TextView textView = (TextView)view;
        CatalogViewType item = (CatalogViewType) getItem(position);
        textView.setText(item.toString());
        // 50 pixels is used when the theme defines no action bar size.
        int height = 50;
        TypedValue tv = new TypedValue();
        Resources.Theme t = activity.getTheme();
        if (t.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            height = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        // The width is a fixed 500 pixels.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(500, height, 0, 0);
        view.setLayoutParams(params);
        return view;
    }
}
