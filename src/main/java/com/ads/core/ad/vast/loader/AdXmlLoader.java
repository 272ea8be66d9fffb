/*
 * Fetches an ad description as XML over HTTP, parses it into a DOM and turns the root element into
 * an AdInfo through AdInfo.parseAd. The loader also implements AdCallback: when the parsed ad is a
 * composite, it registers itself as that composite's callback and forwards the composite's
 * completion or error to the listener. For any other ad, it announces completion at once. Set the
 * listener before calling load, because failures and non-composite completion are reported during
 * load itself. getResponse returns adNode, which is null until a parse succeeds and becomes an
 * EmptyAdInfo after a composite error.
 */
package com.ads.core.ad.vast.loader;

import com.ad.request.RequestDefaults;
import com.b.c.d.vast.AdCallback;
import com.b.c.d.vast.AdInfo;
import com.b.c.d.vast.CompositeAdInfo;
import com.b.c.d.vast.EmptyAdInfo;
import com.ads.log.CallerLog;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AdXmlLoader implements AdCallback {


    /**
     * Shared by every loader instance and used in milliseconds for both the read and connect
     * timeouts; its default of 0 means HttpURLConnection waits without limit.
     */
    public static int timeout;
    private AdInfo adNode;

    private AdCallback listener;
    private HttpURLConnection connection = null;

    /**
     * Set only after the response body has parsed as XML; it stays false whenever an earlier step
     * fails.
     */
    private boolean parsed = false;

    /**
     * Always logs the message; the listener is told only when one has been set.
     */
    private void reportError(String errorMessage) {
        CallerLog.logErrorTrace("adswizz errorExit " + errorMessage);
        if (listener != null) listener.onError(errorMessage);
    }

    @Override
    public void onAdRequestCompleted() {
        // Reached directly from load for a non-composite ad, or later through the composite's
        // callback once it registers this object.
        CallerLog.logInfo("Request completed:" + adNode);
        CallerLog.logInfo("anounce listener:" + listener);
        if (listener != null) listener.onAdRequestCompleted();
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }


    /**
     * Reached when a composite child fails. adNode becomes an EmptyAdInfo, so getResponse does not
     * return the partly loaded composite after an error.
     */
    @Override
    public void onError(String error) {
        adNode = new EmptyAdInfo();

        if (listener != null) listener.onError(error);
    }

    public AdInfo getResponse() {
        return adNode;
    }

    /**
     * Each failure is reported through reportError and then returns. Success ends in
     * onAdRequestCompleted, either here or after a composite ad finishes loading through this
     * object's callbacks.
     */
    public void load(String aURL) {
        CallerLog.logInfo("load " + aURL);
        java.net.URL url;
        try {
            url = new URL(aURL);
        } catch (MalformedURLException err) {
            String error;
            error = err.toString();
            reportError(error);
            return;
        }
        try {
            // When proxyHost is set, it is resolved as a host and used as an HTTP proxy on
            // port 8888.
            if (RequestDefaults.proxyHost != null) {
                String ip = RequestDefaults.proxyHost;
                int port = 8888;
                // An unresolvable proxy host throws UnknownHostException, an IOException, so it is
                // reported through the catch below.
                InetAddress inetAddress = InetAddress.getByName(ip);
                InetSocketAddress socketAddress = new InetSocketAddress(inetAddress, port);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, socketAddress);


                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection(proxy));
            } else {
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            }
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
        } catch (IOException err) {
            String error;
            error = err.toString();
            reportError(error);
            return;
        }

        CallerLog.logInfo("set timer at " + timeout + " miliseconds");
        InputStream in;
        int responseCode;
        try {
            // getResponseCode is where the request is actually sent, so connection failures and
            // timeouts surface here; the broad catch also reports runtime exceptions.
            responseCode = connection.getResponseCode();
        } catch (IOException err) {
            String error;
            error = err.toString();
            reportError(error);
            return;
        } catch (Exception e) {
            String error;
            error = e.toString();
            reportError(error);
            return;
        }
        // Only 200 is accepted; any other code, for example 204, goes to the last branch and is
        // reported as "INCORRECT RETURN CODE: 204".
        if (responseCode == HttpURLConnection.HTTP_OK) {
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                reportError(e.toString());
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // These features stop the parser from resolving external entities declared in the
                // response; a parser that lacks them throws, and the throw is ignored.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // not every parser supports these features
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder db = null;
            try {
                db = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                reportError(e.toString());
                return;
            }
            Document dom;
            String error;
            try {
                dom = db.parse(new InputSource(in));
                // The whole body is already in the DOM, so the connection can be released before
                // the ad model is built.
                connection.disconnect();
                parsed = true;
                // Normalizing merges adjacent text nodes so that later text lookups see one text
                // node per element.
                dom.getDocumentElement().normalize();
                adNode = AdInfo.parseAd(dom.getDocumentElement());
                // A null result from parseAd is still announced as completed. For a composite, the
                // callback is registered before load so that child completion and errors come back
                // through this object.
                if ((adNode != null) && adNode.adType.equalsIgnoreCase("composite")) {
                    ((CompositeAdInfo) adNode).setCallback(this);
                    ((CompositeAdInfo) adNode).load();
                } else {
                    onAdRequestCompleted();
                }
                // Returning here keeps success away from the shared error path below.
                return;
            } catch (SAXException err) {
                error = err.toString();
            } catch (IOException err) {
                error = err.toString();
            } catch (DOMException err) {
                error = err.toString();
            } catch (Exception err) {
                error = err.toString();
            }
            // Every parse-stage failure, including an exception while building the model, ends
            // here with a disconnect and the exception's text.
            connection.disconnect();
            reportError(error);
            return;
        } else {
            int httpErrorCode;
            httpErrorCode = responseCode;
            String error;
            error = "INCORRECT RETURN CODE: " + httpErrorCode;
            connection.disconnect();
            reportError(error);
        }
    }
}
