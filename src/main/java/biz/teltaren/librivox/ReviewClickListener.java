/*
 * Opens ReviewViewActivity for the fragment's current book when the view is clicked, passing the
 * book's lvid and the fragment's colour as extras.
 */
package biz.teltaren.librivox;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import biz.teltaren.librivox.ids.ViewIds;

class ReviewClickListener implements View.OnClickListener {

	final BookFragment fragment;

	ReviewClickListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final Intent reviewIntent = new Intent(fragment.activity,
				ReviewViewActivity.class);
		reviewIntent.putExtra("lvid", fragment.activity.book.getLvid());
		reviewIntent.putExtra("color", fragment.getColor());
		// Scene transition animations need API level 21 or higher. There, the now_playing view is
		// shared under the name now_playing, while older versions start the activity plainly; both
		// use request code 0.
		if (Build.VERSION.SDK_INT >= 21) {
			final ActivityOptions options = ActivityOptions
					.makeSceneTransitionAnimation(fragment.activity,
							fragment.activity
									.findViewById(ViewIds.now_playing),
                            "now_playing");
			fragment.startActivityForResult(reviewIntent, 0,
					options.toBundle());
		} else {
			fragment.startActivityForResult(reviewIntent, 0);
		}
	}
}
