package com.ad.request.fetch;

/**
 * Stand-in for the SDK's worker job interface (missing from the fragment). AdRefreshTask calls
 * execute on its worker thread and deliver on the Handler's thread.
 */
public interface AdController {
    void execute();

    void deliver();
}
