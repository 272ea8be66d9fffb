/*
 * Re-exports layout ids from R under their R names. Each constant is a plain copy of the R field
 * it names, so the two can be used interchangeably, and the class holds no other state.
 */
package biz.teltaren.librivox.ids;

import biz.teltaren.librivox.R;

/** Layout resource ids, as aliases of R. */
public final class LayoutIds {
    public static final int description_review_row = R.layout.description_review_row;
    public static final int progress_row = R.layout.progress_row;
    public static final int review_view = R.layout.review_view;
    public static final int review_compose = R.layout.review_compose;
    public static final int settings = R.layout.settings;
    public static final int library = R.layout.library;
    public static final int book_list = R.layout.book_list;
    public static final int coach = R.layout.coach;
    public static final int catalog_details = R.layout.catalog_details;
    public static final int book_fragment = R.layout.book_fragment;
    public static final int chapter_row = R.layout.chapter_row;
    public static final int description_title_row = R.layout.description_title_row;
    /**
     * This landscape title row and description_title_row are two separate ids; nothing in this
     * class chooses between them by orientation.
     */
    public static final int description_title_row_landscape = R.layout.description_title_row_landscape;
    public static final int description_details_row = R.layout.description_details_row;
    public static final int divider = R.layout.divider;
    public static final int more_row = R.layout.more_row;
    public static final int horizontal_rule = R.layout.horizontal_rule;
}
