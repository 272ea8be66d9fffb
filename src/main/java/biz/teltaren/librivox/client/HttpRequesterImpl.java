/*
 * Each request is tried against the local cache first. Otherwise it is sent through the shared
 * limiter and parsed into a ServerResponse, whose side effects are then applied: a "user" reply
 * stores the new client identity, and a good cacheable reply is written back to the cache. The
 * cache key is built once per request and shared by readCache and writeCache. send reads the
 * stored identity on every call, so an identity saved from one reply goes out with the next
 * request. Connect and read failures come back as a ServerResponse without a reply instead of an
 * exception.
 */
package biz.teltaren.librivox.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import biz.teltaren.librivox.R;
import biz.teltaren.librivox.model.ClientIdStore;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.support.StreamUtils;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Talks to the app's server: GET or POST {base}/{urlPart}?{params}, where the base URL is the
 * "server_url" setting or, without one, the string resource of that name. Every request carries
 * the client's identity once the server has given one. Replies to cacheable requests are kept in
 * the database's cache table for CACHE_TIME.
 */
class HttpRequesterImpl implements HttpRequester {
    /**
     * A cached reply is served for 15 minutes.
     */
    private static final long CACHE_TIME = 15 * 60 * 1000L;
    private final Context context;

    HttpRequesterImpl(LibriVoxCatalog catalog) {
        // The requester outlives the catalog that builds it, so it keeps the application context.
        context = catalog.context.getApplicationContext();
    }

    @Override
    public ServerResponse request(String urlPart, String params, int method, String body, boolean useCache) {
        return request(urlPart, params, method, body, useCache, null);
    }

    @Override
    public ServerResponse request(String urlPart, String params, int method, String body, boolean useCache,
                                  Map<String, String> headers) {
        // The cache key is the path and query, so CacheInvalidator can drop entries by path prefix.
        String path = "/" + urlPart;
        // The params pass through LibriVoxCatalog.decodeUrlChars before joining the key. With
        // urlPart "getrecs" and null or empty params, the key is just "/getrecs", with no trailing
        // '?'.
        if (params != null && !params.isEmpty()) {
            path = path + '?' + LibriVoxCatalog.decodeUrlChars(params);
        }
        // A hit returns at once, without taking the limiter or touching the network, and is parsed
        // like a fresh reply. The steps below, such as saving a "user" identity, do not run for
        // it.
        if (useCache) {
            byte[] cached = readCache(path);
            if (cached != null) {
                return new ServerResponse(new String(cached, StandardCharsets.UTF_8), context);
            }
        }

        String reply;
        // One request at a time
        LibriVoxCatalog.requestLimiter.acquireUninterruptibly();
        try {
            reply = send(getBaseUrl() + path, method, body, headers);
        } catch (IOException e) {
            Crashlytics.log(Log.WARN, "LibriVox", "Request " + path + " failed: " + e);
            return new ServerResponse(context);
        } finally {
            // Runs on success and failure alike, so lastRequestTime marks the end of the latest
            // attempt, and the permit is released even when send throws something other than
            // IOException.
            LibriVoxCatalog.lastRequestTime = System.currentTimeMillis();
            LibriVoxCatalog.requestLimiter.release();
        }

        // send also returns the bodies of error statuses, so reply may be the server's error
        // message; parsing decides its type.
        ServerResponse response = new ServerResponse(reply, context);
        String type = response.getMessageType();
        // Saving the payload of a "user" reply makes send attach the new id and token from the
        // next request on.
        if ("user".equals(type)) {
            ((ClientIdStore) response.getPayload()).save(context);
        }
        // A null type (no parsable reply) or an "error" reply is never cached, so the next call
        // asks the server again instead of serving the failure for 15 minutes.
        if (useCache && type != null && !"error".equals(type)) {
            writeCache(path, reply.getBytes(StandardCharsets.UTF_8));
        }
        return response;
    }

    /**
     * Read on every request, so a change to the server_url setting takes effect with the next
     * request.
     */
    private String getBaseUrl() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("server_url", context.getString(R.string.server_url));
    }

    /**
     * Returns the reply body, also for an error status. IOException when there is no reply.
     */
    private String send(String address, int method, String body, Map<String, String> headers)
            throws IOException {
        // The connection is instrumented by Firebase Performance, and the finally block
        // disconnects it however the method leaves.
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                new URL(address).openConnection());
        try {
            ClientIdStore idStore = new ClientIdStore(context);
            // Identity headers go out only once client_id exists in preferences; until a "user"
            // reply is saved, none are sent.
            if (idStore.hasClientId()) {
                con.setRequestProperty("X-Client-Id", String.valueOf(idStore.getClientId()));
                con.setRequestProperty("X-Client-Token", String.valueOf(idStore.getToken()));
            }
            // Caller headers are set after the identity headers and can replace them. For a POST,
            // Content-Type is set after them and always wins.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    con.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == 1) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // A null body still opens and closes the output stream, sending an empty POST.
                OutputStream os = con.getOutputStream();
                try {
                    if (body != null) {
                        os.write(body.getBytes("UTF-8"));
                    }
                } finally {
                    os.close();
                }
            }
            // For status 400 and above, the error stream is read so the server's error body still
            // reaches ServerResponse. getErrorStream gives null when there is no body, and that
            // case is raised as IOException.
            InputStream is = (con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream());
            if (is == null) {
                throw new IOException("HTTP " + con.getResponseCode() + " without a body");
            }
            return StreamUtils.streamToString(is);
        } finally {
            con.disconnect();
        }
    }

    /**
     * The cached reply, or null when there is none or it has expired.
     */
    private byte[] readCache(String key) {
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            // Expiry is checked before reading, so an expired entry is never returned; this method
            // does not delete it.
            if (db.isCacheExpired(key)) {
                return null;
            }
            return db.getCache(key);
        } finally {
            db.close();
        }
    }

    private void writeCache(String key, byte[] reply) {
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            // Expiry is stored as an absolute time: written at time t, the entry is served until t
            // + 900000 ms.
            db.putCache(key, reply, System.currentTimeMillis() + CACHE_TIME);
        } finally {
            db.close();
        }
    }
}
