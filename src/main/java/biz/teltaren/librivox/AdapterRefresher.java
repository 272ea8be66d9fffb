/*
 * Runnable that refreshes the details activity's list adapter when run; NavigationSelectListener
 * passes it to account checks.
 */
package biz.teltaren.librivox;

class AdapterRefresher implements Runnable {

    final LibriVoxDetailsActivity activity;

    AdapterRefresher(LibriVoxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // View types 0, 1, 7, 11 and 12 get adapter.reload(), while every other type only gets
        // notifyDataSetChanged() on the rows already held.
        switch (activity.viewType.getType()) {
            case 1:
            case 0:
            case 7:
            case 11:
            case 12:
                activity.adapter.reload();
                break;
            default:
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
