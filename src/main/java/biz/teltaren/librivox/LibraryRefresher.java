package biz.teltaren.librivox;

/**
 * Binds the main screen's rows again after a list change from a row's context menu.
 */
class LibraryRefresher implements Runnable {

    final LibriVoxActivity activity;

    LibraryRefresher(LibriVoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.categories.size(); i++) {
            activity.bindRow(i);
        }
    }
}
