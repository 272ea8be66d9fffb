package com.b.c.c;

import com.ads.core.companion.CompanionView;
import com.ads.core.companion.CompanionViewListener;
import com.ads.core.companion.b;

/**
 * Stand-in for the SDK's companion view listener under the name the app uses (com.b.c.c.a):
 * a(b) started, b(b) finished, a(b, String, String) error, c(b) out of context. It is a
 * com.ads.core.companion.CompanionViewListener, so it can be passed to
 * CompanionView.setCompanionListener; the view is then a com.ads.core.companion.b.
 */
public interface a extends CompanionViewListener {
    void a(b view);

    void b(b view);

    void a(b view, String description, String failingUrl);

    void c(b view);

    @Override
    default void onCompanionStarted(CompanionView view) {
        a((b) view);
    }

    @Override
    default void onCompanionFinished(CompanionView view) {
        b((b) view);
    }

    @Override
    default void onCompanionError(CompanionView view, String description, String failingUrl) {
        a((b) view, description, failingUrl);
    }

    @Override
    default void onCompanionOutOfContext(CompanionView view) {
        c((b) view);
    }
}
