/*
 * Supplies the rows of a book's detail screen to a RecyclerView from state held by the
 * BookFragment. The rows are a title row, a details row, a reviews header, review rows, an
 * optional more-reviews row, a chapters header, the visible chapter rows, chapter toggle rows and
 * extra rows, plus an app row at positions the fragment reports. getItemCount and getItemViewType
 * must agree on the same cumulative section sizes, and onCreateViewHolder maps each type number to
 * a row builder. The fixed rows are filled once when created, while onBindViewHolder fills
 * reviews, chapters, toggles and extra rows. refresh reloads the fragment before notifying, so
 * every count is recomputed from the new state.
 */
package biz.teltaren.librivox;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.RetailBook;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.support.ImageLoader;

class BookFragmentAdapter extends RecyclerView.Adapter {
	
	/**
	 * Types 4 and 7 share the plain more row and differ only in how onBindViewHolder sets its
	 * button. Types 3 and 6 come from the fragment's reviews and chapters helpers.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		switch (viewType) {
		case 0:
			return new BookViewHolder (fragment, createDescriptionTitleRow(parent));
		case 1:
			return new BookViewHolder (fragment, createDetailsRow(parent));
		case 2:
			return new BookViewHolder (fragment, createReviewsRow(parent));
		case 3:
			return fragment.reviews.createViewHolder(parent);
		case 4:
			return createMoreRow(parent);
		case 5:
			return new BookViewHolder (fragment, createChaptersRow(parent));
		case 6:
			return fragment.chapters.createViewHolder(parent);
		case 7:
			return createMoreRow(parent);
		case -1:
			return new BookViewHolder(fragment, createAppRow(parent));
		case 8:
			return new BookViewHolder (fragment, fragment.extraRows.createView(parent));
		default:
			// Any type not produced by getItemViewType fails here rather than showing an empty
			// row.
			throw new IllegalStateException("Unexpected view type "+viewType);
		}
	}

	final BookFragment fragment;

	BookFragmentAdapter(BookFragment f) {
		fragment = f;
	}

	/**
	 * This row comprises the image, book name, author name, and reader name.
	 */
	private View createDescriptionTitleRow(ViewGroup parent) {
		final LayoutInflater i = LayoutInflater.from(fragment.activity);
		final BaseBook b = fragment.activity.book;
		
		View view;
		// Landscape uses its own title-row layout; every other orientation gets the default one.
		if(fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view = i.inflate(LayoutIds.description_title_row_landscape, parent, false);
		}else {
			view = i.inflate(LayoutIds.description_title_row, parent, false);
		}
		final ImageView coverView = (ImageView) view.findViewById(ViewIds.cover_image);
		String coverUrl = b instanceof RetailBook ? ((RetailBook) b).getCoverUrl() : b.getCoverUrl();
		ImageLoader.loadImage(fragment.activity, coverUrl, coverView);
		// Once the cover is about to draw, this listener starts the activity's postponed enter
		// transition.
		coverView.getViewTreeObserver().addOnPreDrawListener(new CoverPreDrawListener(this, coverView));

		final TextView bookName = (TextView) view.findViewById(ViewIds.book_name);
		final String bName = b.getTitle();
		// The title is parsed as HTML, so markup in the stored title is rendered rather than
		// shown.
		bookName.setText(Html.fromHtml(bName));

		final TextView authorName = (TextView) view.findViewById(ViewIds.author_name);
		final String aName = fragment.getString(StringResources.by, b.getAuthorsText());
		authorName.setText(aName);

		final String summary = b.getSummary();
		// With a null summary the reader view keeps whatever text its layout gives it.
		if (summary != null) {
			final String narrator = fragment.getString(StringResources.read_by, summary);
			final TextView narratorName = (TextView) view.findViewById(ViewIds.reader_name);
			narratorName.setText(narrator);
		}

		return view;
	}

	private View createDividerRow(ViewGroup parent, int titleId) {
		final LayoutInflater i = LayoutInflater.from(fragment.activity);
		View row = i.inflate(LayoutIds.divider, parent, false);
		TextView text = (TextView) row.findViewById(ViewIds.divider_text);
		text.setText(titleId);
		return row;
	}
	
	private void bindChaptersToggle(RecyclerView.ViewHolder h) {
		int toggleRId = fragment.chaptersExpanded ? StringResources.hide_chapters : StringResources.more_chapters;
		bindMoreButton (h, toggleRId, new ToggleListener(fragment));
	}
	
	private void bindMoreButton (RecyclerView.ViewHolder h, int textId, View.OnClickListener l) {
		Button button = (Button) h.itemView.findViewById(ViewIds.more_button);
		button.setText(textId);
		button.setOnClickListener(l);
	}

	private View createDetailsRow(ViewGroup parent) {
		final LayoutInflater i = LayoutInflater.from(fragment.activity);
		View row = i.inflate(LayoutIds.description_details_row, parent, false);

		// Description text
		TextView summary = (TextView) row.findViewById(ViewIds.description);
		String summaryText = fragment.activity.book.getDescription();
		if (summaryText != null) {
			summary.setText(Html.fromHtml(summaryText));
			// The link movement method makes links inside the HTML description clickable.
			summary.setMovementMethod(LinkMovementMethod.getInstance());
		}

		Button purchaseButton = (Button) row.findViewById(ViewIds.purchase_button);
		if (fragment.activity.book instanceof RetailBook) {
			// One PayPalManager is kept on the activity and reused, with only its book switched,
			// so rebuilding this row does not create a second manager.
			if (fragment.activity.payPalManager == null) {
				fragment.activity.payPalManager = new PayPalManager(fragment.activity, (RetailBook) fragment.activity.book);
			} else {
				fragment.activity.payPalManager.setBook((RetailBook) fragment.activity.book);
			}
			fragment.activity.payPalManager.setupBuyButton(fragment.activity, purchaseButton);
		}else {
			// Books that are not RetailBook have no purchase button.
			purchaseButton.setVisibility(View.GONE);
		}

		return row;
	}

	private View createChaptersRow(ViewGroup parent) {
		// Header of the chapter list
		View row = createDividerRow(parent, StringResources.book_contents);
		Button listToggle = (Button) row.findViewById(ViewIds.expand);
		listToggle.setVisibility(View.VISIBLE);
		listToggle.setOnClickListener(new ToggleListener(fragment));

		// The toggle is hidden at 3 chapters or fewer; for example, a count of 3 hides it and a
		// count of 4 shows it.
		boolean onlyOneSection = fragment.chapters.getCount() <= 3;
		if (onlyOneSection)
			listToggle.setVisibility(View.GONE);

		if (fragment.chaptersExpanded) {
			listToggle.setText(StringResources.hide);
		} else {
			listToggle.setText(StringResources.show);
		}

		return row;
	}

	private View createReviewsRow(ViewGroup parent) {
		// Third row contains reviews header
		View row = createDividerRow(parent, StringResources.reviews);
		Button listToggle = (Button) row.findViewById(ViewIds.expand);
		listToggle.setOnClickListener(new ReviewClickListener(fragment));

		// The toggle appears only while the reviews helper reports more reviews.
		boolean hasReviews = fragment.reviews.hasMore();
		if (hasReviews) {
			listToggle.setVisibility(View.VISIBLE);
			listToggle.setText(StringResources.more);
		} else {
			listToggle.setVisibility(View.GONE);
		}

		return row;
	}
	
	private BookViewHolder createMoreRow(ViewGroup parent) {
		final View row = LayoutInflater.from(fragment.activity).inflate(LayoutIds.more_row, parent, false);
		return new BookViewHolder (fragment, row);
	}

	private View createAppRow(ViewGroup parent) {
		// With no promotion, a horizontal rule takes the place of the app row.
		if (LibriVoxApp.getInstance().getPromotion() == null) {
			return LayoutInflater.from(fragment.activity).inflate(LayoutIds.horizontal_rule, parent, false);
		}
		return ((LibriVoxApp) fragment.activity.getApplication()).createPromotionView(fragment.activity, parent);
	}

	void refresh() {
		// Reloading first means that notifyDataSetChanged recounts rows against the new data.
		fragment.reload();
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever rows above it are added or removed.
		return position;
	}

	@Override
	public int getItemCount() {
		// The constant 4 counts the title, details, reviews header and chapters header. For
		// example, 2 items, 3 reviews with more available, 5 visible chapters, 1 toggle and no
		// extras give 4+2+3+1+5+1+0 = 16.
		int count = 4 + fragment.items.size() + fragment.reviews.getCount();
		if (fragment.reviews.hasMore()) count++;
		return count + fragment.getVisibleChapterCount() + fragment.getChapterToggleCount() + fragment.extraRows.getCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		if (fragment.isAppRow(position)) return -1;
		boolean handled = false;
		// The section boundaries below are measured on the position as adjusted by the fragment,
		// not on the raw adapter position.
		int precount = fragment.adjustPosition(position);
		// The first three rows are the title, details and reviews header
		if(precount < 3) return precount;

		// Each following boundary is cumulative
		int numberChapters = fragment.reviews.getCount() + 3;
		if (precount < numberChapters) return 3;
		handled = fragment.reviews.hasMore();
		if (handled) {
			numberChapters++;
			if (precount < numberChapters) return 4;
		}
		
		numberChapters++;
		if (precount < numberChapters) return 5;
		
		numberChapters += fragment.getVisibleChapterCount();
		if (precount < numberChapters) return 6;

		numberChapters += fragment.getChapterToggleCount();
		if (precount < numberChapters) return 7;
		
		if (precount < numberChapters + fragment.extraRows.getCount()) return 8;
		// Reaching this point means the position lies past every section this method knows;
		// throwing makes a mismatch with getItemCount visible.
		StringBuilder b = new StringBuilder();
		b.append("Position ");
		b.append(precount);
		b.append(" does not match any type.");
		
		throw new IllegalStateException(b.toString());
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		// The holder's stored type is used, so binding follows the same decision that created the
		// view.
		int viewType = h.getItemViewType();
		
		switch (viewType) {
		case 3:
			// Reviews start at adjusted position 3, so the first review row binds review index 0.
			int num = fragment.adjustPosition(position) - 3;
			fragment.reviews.bind(h, num);
			break;
		case 4:
			bindMoreButton (h, StringResources.more_reviews, new ReviewClickListener(fragment));
			break;
		case 5:
			// The header's toggle text follows the expansion state, as the toggle row's does.
			((Button) h.itemView.findViewById(ViewIds.expand)).setText(fragment.chaptersExpanded ? StringResources.hide : StringResources.show);
			break;
		case 6:
			// The fragment maps the adapter position to a chapter index, because that index
			// depends on how many chapters are visible.
			num = fragment.getChapterIndex(position);
			fragment.chapters.bind(h, num);
			break;
		case 7:
			bindChaptersToggle(h);
			break;
		case 8:
			num = fragment.getExtraIndex(position);
			fragment.extraRows.bind(num, (ViewGroup) h.itemView);
			break;
		// Fixed rows (types 0, 1, 2 and -1) are filled when created, so nothing is bound here.
		default:
		}
	}
}
