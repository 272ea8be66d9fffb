/*
 * Turns the loader's parsed response into the list of AdLoadParams that fetchAds returns. The
 * loader calls onAdRequestCompleted or onError on this listener, and both write straight into the
 * manager's requestResults, which fetchAds reads after load returns. The ad list is read through
 * outer.requestSender and outer.requestParams, so those must be the ones set for the current
 * request.
 */
package com.ad.request.fetch;

import com.ad.request.AdLoadParams;
import com.ads.log.CallerLog;

import java.util.ArrayList;

class AdResponseParser implements com.b.c.d.vast.AdCallback {

    final AdRequestManager outer;
    AdResponseParser(final AdRequestManager outer) {
        this.outer = outer;
    }

    @Override
    public void onAdRequestCompleted(){

        // Reset first, so a response without ads leaves null rather than an earlier list.
        outer.requestResults = null;

        if(outer.requestSender.getResponse() != null && outer.requestSender.getResponse().getAds(outer.requestParams) != null){

            final int adResponseLength = outer.requestSender.getResponse().getAds(outer.requestParams).size();

            // With zero ads the result stays null instead of becoming an empty list, and
            // RequestTask turns that into an error.
            if(adResponseLength > 0){
                outer.requestResults = new ArrayList<>();

                final int firstIndex = 0;
                for(int i=firstIndex; i < adResponseLength; i++){

                    AdLoadParams adResponse = new com.ad.request.AdLoadParams();

                    CallerLog.logErrorTrace("adResponseCompleted() length: " + adResponseLength);

                    adResponse.creativeId = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).creative.creativeId;
                    adResponse.duration = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).creative.duration;

                    adResponse.mediaUrl = "";
                    // Only the first media file is kept; with none, mediaUrl stays empty.
                    if(((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).creative.mediaFiles.size() > 0)
                        adResponse.mediaUrl = (String) ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).creative.mediaFiles.get(0);

                    adResponse.adId = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).adId;

                    com.ads.tracking.AdTrackingInfo adTrackingInfo = new com.ads.tracking.AdTrackingInfo();
                    adTrackingInfo.mediaUrl = adResponse.mediaUrl;
                    adTrackingInfo.clickThrough = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).creative.clickThrough;
                    adTrackingInfo.clickTracking = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).creative.clickTracking;
                    // Custom clicks always start empty; the other tracking fields come from the ad
                    // and its creative.
                    adTrackingInfo.customClicks = new ArrayList<>();
                    adTrackingInfo.errorUrl = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).errorUrl;
                    adTrackingInfo.impressionUrl = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).impressionUrl;
                    adTrackingInfo.trackingEvents = ((com.ads.core.request.vast.data.AdInfoData)outer.requestSender.getResponse().getAds(outer.requestParams).get(i)).creative.trackingEvents;

                    CallerLog.logObject("The impression tracking url ="+adTrackingInfo.impressionUrl);

                    //1- add EventTracker
                    adResponse.setEventTracker(new com.ads.tracking.EventTracker(adTrackingInfo));

                    outer.requestResults.add(adResponse);
                }

            }
        }
    }

    @Override
    public void onError(String errorMessage){
        // Any load error yields null, which RequestTask reports as no response.
        outer.requestResults = null;
    }
}
