/*
 * Feeds a RecyclerView with catalog books fetched page by page, and drives the loading indicator
 * and reload button inside the container view. The constructor starts the first fetch. Later
 * fetches start from getBook when a bound position comes within ten items of the end. reset drops
 * the list and starts again from page zero. Fetching is gated by loader being null and endReached
 * being false. These fields, books and pageIndex are package-visible shared state, and the
 * listener classes read endReached, autoLoad, clickHandler and activity directly.
 */
package biz.teltaren.catalogbase;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.squareup.picasso.Picasso;

import java.util.List;

public class BookAdapter extends RecyclerView.Adapter {

    BookSource dataSource;
    CatalogViewType catalog;
    AppCompatActivity activity;

    List books;
    LoadBooksTask loader;
    boolean endReached = false;
    int pageIndex = 0;
    private boolean loadingShown = false;
    private final int coverWidth;
    ViewGroup container;
    private final boolean lightTheme;
    private final boolean fullTitles;
    private boolean showCovers = true;
    boolean autoLoad = true;
    CatalogCallbacks clickHandler;

    /**
     * The container must hold a view with the reload_button id; otherwise the lookup returns null
     * and setting its click listener throws. Light theme, cover width and full-title mode stay
     * fixed for the adapter's lifetime.
     */
    public BookAdapter(BookSource dataSource, CatalogViewType catalog, AppCompatActivity lv,
                       ViewGroup container, boolean fullTitles, CatalogCallbacks clickHandler) {
        this.container = container;
        this.fullTitles = fullTitles;
        activity = lv;
        this.dataSource = dataSource;
        this.clickHandler = clickHandler;
        // Cover width in pixels, truncated to int, is passed to getSizedCoverUrl for every bound
        // book.
        coverWidth = (int) lv.getResources().getDimension(ResDimens.double_module);
        this.catalog = catalog;
        loadMoreIfNeeded();
        lightTheme = ((AppContextHolder)lv.getApplicationContext()).isLightTheme();
        // The scroll listener that shows the loading indicator is installed here only when the
        // first AdapterView found is an AbsListView.
        AdapterView av = findAdapterView(container);
        if (av != null && av instanceof AbsListView) {
            AbsListView alv = (AbsListView) av;
            alv.setOnScrollListener(new LoadMoreScrollListener(this));
        }
        Button reload = (Button) this.container.findViewById(ResourceIds.reload_button);
        reload.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Depth-first search in child order. A nested ViewGroup is searched fully before its later
     * siblings, and the first AdapterView met wins; returns null when there is none.
     */
    private AdapterView findAdapterView(ViewGroup container) {
        int count = container.getChildCount();
        for (int i = 0; i <= count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof AdapterView) {
                return (AdapterView) child;
            } else if (child instanceof ViewGroup) {
                AdapterView av = findAdapterView((ViewGroup) child);
                if (av != null)
                    return av;
            }
        }
        return null;
    }

    private CatalogBook getBook(int position) {
        // Example: with 40 books, binding position 31 leaves 9 (under 10) and asks for more, while
        // position 30 leaves 10 and does not. loadMoreIfNeeded still does nothing while a loader
        // is set or endReached is true.
        if (books.size() - position < 10) {
            loadMoreIfNeeded();
        }
        return (CatalogBook) books.get(position);
    }

    @SuppressLint("NewApi")
    final void showLoading() {
        // Idempotent through loadingShown. The indicator fades in from fully transparent over 250
        // ms, and the null listener replaces the one hideLoading installs, so a fade-in carries no
        // hide listener.
        if (loadingShown) return;
        loadingShown = true;
        final View lView = container.findViewById(ResourceIds.loading_indicator);
        if (lView != null) {
            lView.setAlpha(0f);
            lView.setVisibility(View.VISIBLE);
            lView.animate().alpha(1f).setDuration(250).setListener(null);
        }
    }

    @SuppressLint("NewApi")
    final void hideLoading() {
        // Acts only after a showLoading. It fades the indicator out over 250 ms and hands the view
        // to HideLoadingListener for the end of the animation.
        if (!loadingShown) return;
        loadingShown = false;
        final View lView = container.findViewById(ResourceIds.loading_indicator);
        if (lView != null) {
            lView.animate().alpha(0f).setDuration(250).setListener(new HideLoadingListener(this, lView));
        }
    }

    @SuppressLint("NewApi")
    private void loadMoreIfNeeded() {
        // A fetch starts only when loader is null and endReached is false; FetchRetryTask receives
        // the adapter itself.
        if (loader == null && !endReached) {
            new FetchRetryTask(BookAdapter.this).run();
        }
    }

    public void reset() {
        // The list is cleared and observers are notified first, so the view shows zero items
        // before the fetch from page zero. If a loader is still set, no new fetch starts here.
        books = null;
        endReached = false;
        pageIndex = 0;
        notifyDataSetChanged();
        loadMoreIfNeeded();
    }

    public void reload() {
        reset();
    }

    // Whether scrolling a list view to its end shows the loading indicator.
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setWrapContent(boolean wrapContent) {
        // False stretches item views to the parent's width. It only affects views created after
        // the call, because onCreateViewHolder reads it.
        showCovers = wrapContent;
    }

    public CatalogViewType getCatalog() {
        return catalog;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
        // Binding can itself trigger the next page fetch through getBook.
        final CatalogBook book = getBook(position);
        String url = book.getSizedCoverUrl(coverWidth);
        BookViewHolder holder = (BookViewHolder) vh;
        // Only ever switched on; fullTitles is final, so every holder of one adapter gets the same
        // setting.
        if (!fullTitles) holder.bookName.setSingleLine(true);
        // Listeners are replaced on every bind, so a recycled view acts on the book it now shows.
        vh.itemView.setOnClickListener(new BookClickListener(this, book, holder));
        if (clickHandler != null) {
            vh.itemView.setOnCreateContextMenuListener(new CatalogContextMenuListener(this, book));
        }
        if (url != null) {
            Picasso.get().load(url).placeholder(DrawableResources.default_book_image).into(holder.coverImage);
        } else {
            holder.coverImage.setImageResource(DrawableResources.default_book_image);
        }
        holder.bookName.setText(book.getTitle());
        holder.authorName.setText(book.getAuthorsText());

        // Example: a local book whose getDuration returns 0.42 gives 42. A non-local book gives 0
        // and takes the rating and price branch.
        double progress = book.isLocal() ? book.getDuration() * 100 : 0;
        if (progress > 0) {
            holder.price.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress((int) progress);
        } else {
            // Every branch sets each widget's visibility explicitly, so a recycled holder keeps
            // nothing from the book it showed before.
            holder.progress.setVisibility(View.GONE);
            double br = book.getRating();
            if (br > 0) {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating((float) br);
            } else {
                // INVISIBLE rather than GONE keeps the bar's space, so rows with and without a
                // rating line up.
                holder.ratingBar.setVisibility(View.INVISIBLE);
            }
            // Text appears only for a non-free book with zero track count, and that text is the
            // book's language string.
            if (!book.isFree()) {
                if (book.getTrackCount() != 0) {
                    holder.price.setVisibility(View.GONE);
                } else {
                    holder.price.setText(book.getLanguage());
                    holder.price.setVisibility(View.VISIBLE);
                }
            } else {
                holder.price.setVisibility(View.GONE);
            }
        }
        int onSD = book.getReleaseYear();
        // download state: 1 = complete, 0 = none, anything else = partial
        if (onSD == 1) {
            // Each state chooses between a light and a dark icon variant according to lightTheme.
            if (lightTheme) {
                holder.downloadedIcon.setImageResource(DrawableResources.ic_sd_light);
            } else {
                holder.downloadedIcon.setImageResource(DrawableResources.ic_sd);
            }
            holder.downloadedIcon.setVisibility(View.VISIBLE);
        } else if (onSD == 0) {
            holder.downloadedIcon.setVisibility(View.INVISIBLE);
        } else {
            if (lightTheme) {
                holder.downloadedIcon.setImageResource(DrawableResources.ic_sd_part_light);
            } else {
                holder.downloadedIcon.setImageResource(DrawableResources.ic_sd_part);
            }
            holder.downloadedIcon.setVisibility(View.VISIBLE);
        }
        if (book.isAvailable()) {
            holder.star.setVisibility(View.VISIBLE);
        } else {
            holder.star.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View view = LayoutInflater.from(activity).inflate(LayoutIds.book,
                viewGroup, false);
        // Only MATCH_PARENT is forced; otherwise the inflated layout keeps its own width.
        if (!showCovers) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        BookViewHolder holder = new BookViewHolder(view);
        // Text colours are set once per holder at creation rather than at bind time, since
        // lightTheme never changes for this adapter.
        if (lightTheme) {
            Resources resources = activity.getResources();
            holder.bookName.setTextColor(resources.getColor(android.R.color.primary_text_light));
            holder.authorName.setTextColor(resources.getColor(android.R.color.secondary_text_light));
            holder.price.setTextColor(resources.getColor(android.R.color.secondary_text_light));
            holder.downloadedIcon.setColorFilter(resources.getColor(android.R.color.secondary_text_light));
        }
        return holder;
    }

}
