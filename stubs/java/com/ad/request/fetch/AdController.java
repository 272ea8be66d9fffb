package com.ad.request.fetch;

/**
 * Stand-in for the SDK's worker job interface (missing from the fragment). AdRefreshTask calls
 * refresh on its worker thread and onRefreshed on the Handler's thread; these are execute and
 * deliver under the names RequestTask implements.
 */
public interface AdController {
    void execute();

    void deliver();

    default void refresh() {
        execute();
    }

    default void onRefreshed() {
        deliver();
    }
}
