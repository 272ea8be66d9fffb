/*
 * Runnable that reloads the fragment's data and redraws its rows through the adapter's refresh.
 */
package biz.teltaren.librivox;

class RefreshRunnable implements Runnable {
	
	final BookFragment fragment;

	RefreshRunnable(BookFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.adapter.refresh();
	}
}
