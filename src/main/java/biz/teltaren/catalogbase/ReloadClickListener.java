/*
 * Reload-button handler that restarts paging from page zero through the adapter's reset.
 */
package biz.teltaren.catalogbase;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BookAdapter adapter;

    ReloadClickListener(BookAdapter bookAdapter) {
        adapter = bookAdapter;
    }

    public void onClick(View view) {
        adapter.reset();
    }
}
