/*
 * Sends a single tracking request for one configured URL. The constructor cleans the URL. fire
 * expands state macros for AdReport and AdCustomClick events only, applies
 * MiscUtils.replacePlaceholders, opens an HttpURLConnection and reads the response code, which
 * sends the request. Every failure is logged and swallowed rather than thrown.
 */
package com.ads.tracking;

import com.ads.config.XmlModes;
import com.ads.util.MiscUtils;
import com.ads.log.CallerLog;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class UrlTracker {
    public int attempts = 0;
    private String decoratedUrl;
    protected String id;
    protected String url;

    public UrlTracker(String url,  String id) {
        // Trims outer whitespace, then deletes every carriage return and line feed, so a\r\nb is
        // stored as ab.
        this.url = url.trim().replaceAll("(\\r|\\n)", "");
        this.id = id;

        CallerLog.logVerbose("new tracker "+ this +": url="+this.url + " id=" +this.id);
    }
    /**
     * Each pattern is case-insensitive and matches both the bracket and the brace form, so
     * [VOLUME] and {volume} are replaced alike. paused is always written as true, whatever the
     * state holds.
     */
    private static String replaceMacros(String sourceUrl, AdStateInfo state){
        String replacedUrl = sourceUrl;

        CallerLog.logInfo(sourceUrl + "::"+state);
        int volume =  XmlModes.MODE_ON * 100;
        Date dt = new Date();
        long containerTime = dt.getTime();
        // With a null state the display time becomes 0, and the deltatime, clickx and clicky
        // macros stay as they are.
        int displayTime = state != null ? state.getDisplayTime() : 0;
        //[VOLUME]:
        replacedUrl = replacedUrl.replaceAll("(?i:\\[volume\\]|\\{volume\\})", volume+"");
        //[DISPLAYTIME]
        replacedUrl = replacedUrl.replaceAll("(?i:\\[displayTime\\]|\\{displayTime\\})", displayTime+"");
        //[PAUSED]:
        replacedUrl = replacedUrl.replaceAll("(?i:\\[paused\\]|\\{paused\\})", true +"");
        //[DELTATIME]
        if(state != null &&  state.getDeltaTime() > -1)
            replacedUrl = replacedUrl.replaceAll("(?i:\\[deltatime\\]|\\{deltatime\\})",state.getDeltaTime()+"");

        // A negative coordinate leaves its macro unreplaced. With clickX 120 and clickY 45,
        // x=[clickX]&y={CLICKY} becomes x=120&y=45.
        if(state != null && state.clickX  >-1)
            replacedUrl = replacedUrl.replaceAll("(?i:\\[clickx\\]|\\{clickx\\})",state.clickX +"");
        if(state != null && state.clickY  >-1 )
            replacedUrl = replacedUrl.replaceAll("(?i:\\[clicky\\]|\\{clicky\\})",state.clickY +"");

        return replacedUrl;
    }
    public boolean fire(TrackingEvent event,AdTrackingInfo info) {
        CallerLog.logInfo(event.getName()+ " executing track event:base url="+this.url);
        // The result is false only for a blank url. Once the url is non-blank it stays true, even
        // when parsing, connecting or the request fails.
        boolean fired = true;
        if (MiscUtils.isNonBlank(this.url)) {
            this.decoratedUrl = this.url;
            //we need to decorate the url
            if("AdReport".equals(event.getName()) || "AdCustomClick".equals(event.getName()))
                this.decoratedUrl = replaceMacros(this.decoratedUrl,event.getState());
            this.decoratedUrl = MiscUtils.replacePlaceholders(this.decoratedUrl);
            CallerLog.logVerbose("decorated url=" +this.decoratedUrl);

            URL url = null;
            try {
                // A malformed URL leaves url null, which skips both the connection and the
                // request.
                url = new URL(this.decoratedUrl);
            } catch (MalformedURLException e) {
                CallerLog.logErrorTrace("MalformedURLException::" +e.getMessage());
            } catch (Exception e) {
                CallerLog.logErrorTrace("Exception::" + e.getMessage());
            }

            HttpURLConnection urlConnection =  null;
            if (url != null) {
                try {
                    urlConnection = (HttpURLConnection)  FirebasePerfUrlConnection.instrument( url.openConnection());
                    // Only a 30-second read timeout is set here; the connect timeout is left as
                    // the connection has it.
                    urlConnection.setReadTimeout(30000);
                    urlConnection.setInstanceFollowRedirects(true);
                } catch (IOException e) {
                    CallerLog.logErrorTrace("HttpURLConnection IOException::" + e.getMessage());
                } catch (Exception e) {
                    CallerLog.logErrorTrace("HttpURLConnection Exception::" + e.getMessage());
                }
            }

            if (urlConnection != null) {
                int responseCode = 0;

                try {
                    // Reading the response code sends the request and waits for the reply; the
                    // code is only logged and never checked.
                    responseCode = urlConnection.getResponseCode();
                    CallerLog.logInfo("Response:" + responseCode +" on:"+ decoratedUrl);
                } catch (IOException ex) {
                    CallerLog.logErrorTrace("IOException::response code=" + responseCode
                                                    + " url:"+decoratedUrl
                                                    + " error message:" +ex.getMessage());
                } catch (Exception other_ex) {
                    CallerLog.logErrorTrace("Exception urlConnection.getResponseCode() ::response code=" + responseCode
                                                    + " error message:" +other_ex.getMessage());
                } finally {
                    // Runs whether or not the request failed, so every opened connection is
                    // released.
                    urlConnection.disconnect();
                }
            }
        } else {
            fired = false;
        }
        return fired;
    }

}
