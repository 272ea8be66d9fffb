/*
 * Turns one book into an ordered list of listing sections: first the book itself, then one per
 * usable author name, then the reader if there is one. It binds each section to an inflated row
 * that holds a book list, an expand button and a label. The constructor fixes the starting
 * sections. getView gives every row a new BookAdapter whose ExpandToggleListener may later remove
 * a section or mark it expanded in the shared sections and expandedSections collections, then runs
 * onChanged. Every row's RecyclerView draws on one shared view pool.
 */
package biz.teltaren.librivox;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import biz.teltaren.catalogbase.Author;
import biz.teltaren.catalogbase.BookAdapter;
import biz.teltaren.catalogbase.BookSource;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the book listing sections for a book: the book itself, its authors and its reader.
 */

public class BookSectionAdapter {

    AppCompatActivity activity;
    /**
     * One pool handed to every section's RecyclerView, so book item views from one row can be
     * reused by another instead of being inflated again.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    final List<CatalogViewType> sections = new ArrayList<>(3);
    /**
     * Sections whose whole book list is already on screen; getView shows no expand button for
     * these. ExpandToggleListener adds a section here when its adapter reports 2 or 3 books.
     */
    final Set<CatalogViewType> expandedSections = new HashSet<>();
    /**
     * Run by ExpandToggleListener only when sections or expandedSections actually changed, so the
     * caller knows positions or buttons are out of date.
     */
    final Runnable onChanged;

    BookSectionAdapter(AppCompatActivity activity, BaseBook book, Runnable onChanged) {
        this.activity = activity;
        this.onChanged = onChanged;
        // The book's own section carries the title as subtype and the id, turned into a string, as
        // machine type; DetailsClickListener later forwards both as intent extras.
        CatalogViewType t = new CatalogViewType(9)
                .setSubtype(book.getTitle())
                .setMachineType(String.valueOf(book.getId()));
        sections.add(t);
        for (Author author : book.getAuthors()) {
            String name = author.getName();
            // Skips null, empty and the literal "Various". A book with authors "A", "Various" and
            // "B" gets two author sections. A name listed twice adds two sections.
            if (name != null && !name.isEmpty() && !"Various".equals(name)) {
                t = new CatalogViewType(5).setSubtype(name);
                sections.add(t);
            }
        }
        String reader = book.getReader();
        // The reader follows the same rule with "LibriVox Volunteers" excluded. At most one reader
        // section is added, so sections starts with between 1 and authors + 2 entries.
        if (reader != null && !reader.isEmpty() && !"LibriVox Volunteers".equals(reader)) {
            t = new CatalogViewType(10).setSubtype(reader);
            sections.add(t);
        }
    }

    public int getItemCount() {
        return sections.size();
    }

    /**
     * convertView must be a non-null row inflated by inflateListLayout, because every findViewById
     * below expects the book_list layout's views.
     */
    View getView(int position, ViewGroup convertView) {
        final CatalogViewType section = sections.get(position);
        final BookSource bookSource = ((LibriVoxApp) activity.getApplication()).getBookSource();
        ViewGroup root = convertView;

        RecyclerView listings = (RecyclerView) root.findViewById(ViewIds.listings);
        listings.setRecycledViewPool(viewPool);
        // A fresh BookAdapter is built on each bind. Its listener may remove this very section, so
        // a position stays valid only until onChanged runs.
        BookAdapter adapter = new BookAdapter(bookSource, section, this.activity, convertView, false,
                new ExpandToggleListener(this));
        listings.setAdapter(adapter);

        Button expand = (Button) root.findViewById(ViewIds.expand);
        // Rows already fully shown get no button. The rest get a button that opens the details
        // screen for this section.
        if (expandedSections.contains(section)) {
            expand.setVisibility(View.GONE);
        } else {
            expand.setVisibility(View.VISIBLE);
            expand.setOnClickListener(new DetailsClickListener(this, section));
        }

        // The category spinner is hidden and a fixed label takes its place, its text taken from
        // section.toString().
        Spinner category = (Spinner) root.findViewById(ViewIds.category);
        category.setVisibility(View.GONE);
        TextView label = (TextView) root.findViewById(ViewIds.category_label);
        label.setVisibility(View.VISIBLE);
        label.setText(section.toString());

        return root;
    }

    View inflateListLayout(ViewGroup parent) {
        return LayoutInflater.from(activity)
                .inflate(LayoutIds.book_list, parent, false);
    }

    // The names BookFragmentAdapter calls these by, as BookFragment.extraRows.
    int getCount() {
        return getItemCount();
    }

    View createView(ViewGroup parent) {
        return inflateListLayout(parent);
    }

    View bind(int position, ViewGroup convertView) {
        return getView(position, convertView);
    }


}
