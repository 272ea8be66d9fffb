/*
 * Holds a book list row's view together with the BookFragment that owns it.
 */
package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BookViewHolder extends RecyclerView.ViewHolder {

	final BookFragment fragment;

	BookViewHolder(BookFragment fragment, View v) {
		super(v);
		this.fragment = fragment;

	}
}
