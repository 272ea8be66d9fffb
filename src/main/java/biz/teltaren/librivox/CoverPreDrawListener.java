/*
 * One-shot pre-draw hook on the book cover. The first time the cover is about to draw, it
 * unregisters itself and, on Lollipop and later, starts the activity's postponed enter transition.
 * Returning true lets that frame draw.
 */
package biz.teltaren.librivox;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class CoverPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final BookFragmentAdapter adapter;
	final ImageView imageView;

	CoverPreDrawListener(BookFragmentAdapter a, ImageView v) {
		adapter = a;
		imageView = v;
	}

	@Override
	public boolean onPreDraw() {
		imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			adapter.fragment.activity.startPostponedEnterTransition();
		}
		return true;
	}

}
