/*
 * Worker-side request for one ad. execute builds and fetches the request and keeps the first
 * parsed ad; deliver hands that ad to the listener or reports an error. deliver reads the field
 * that execute sets, so execute must run first for a result to be delivered.
 */
package com.ad.request.fetch;

import com.core.AdRequestException;
import com.ad.request.AdLoadParams;
import com.ads.log.CallerLog;

import java.io.UnsupportedEncodingException;

class RequestTask implements AdController {
    private AdLoadParams response;
    final com.ads.core.request.AdRequest adRequest;
    final com.ads.core.request.listener.AdResponseListener listener;
    final AdRequestManager outer;

    RequestTask(final AdRequestManager outer, final com.ads.core.request.AdRequest adRequest, final com.ads.core.request.listener.AdResponseListener listener) {
        this.outer = outer;
        this.adRequest = adRequest;
        this.listener = listener;
    }

    @Override
    public void execute() {
        CallerLog.logErrorTrace("adRequestObject " + adRequest);
        try {

            // A null result from buildAdRequest, whether from failed validation, a failed load or
            // no ads, throws NullPointerException here. The catch below turns that into a null
            // response, and only the first ad of a non-empty list is kept.
            response = (AdLoadParams) outer.buildAdRequest(adRequest, outer.context).get(0);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            response = null;
        }
        catch (SecurityException e) {
            e.printStackTrace();
            response = null;
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            response = null;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            outer.requestResults = null;
        }
    }

    @Override
    public void deliver() {

        if(response != null) {
            listener.onAdLoaded(response);
        }
        else{
            // A null response covers every failure from execute, so this single error stands for
            // validation, network and parsing failures alike.
            listener.onAdError(new AdRequestException("no response from the ad request: the request timed out or host unreachable, etc"));
        }
    }

}
