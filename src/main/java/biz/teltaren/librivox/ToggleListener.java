package biz.teltaren.librivox;

import android.view.View;

// Flips the fragment's expanded state and refreshes its adapter
class ToggleListener implements View.OnClickListener {

	final BookFragment fragment;

	ToggleListener(final BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Refresh after flipping so the adapter redraws from the new state.
		fragment.chaptersExpanded = !fragment.chaptersExpanded;
		fragment.adapter.refresh();
	}
}
