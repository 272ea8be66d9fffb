package biz.teltaren.librivox.client;

import java.util.Map;

/**
 * Sends one request to the app's server and parses the reply. Never returns null: a request that
 * fails gives a ServerResponse whose message type is null.
 */
interface HttpRequester {

    /**
     * @param urlPart  server path, for example "getrecs"
     * @param params   query string without the leading '?', or null
     * @param method   0 for GET, 1 for POST
     * @param body     POST body, or null
     * @param useCache true when the reply may be served from and stored in the local cache
     */
    ServerResponse request(String urlPart, String params, int method, String body, boolean useCache);

    /**
     * As above, with extra request headers.
     */
    ServerResponse request(String urlPart, String params, int method, String body, boolean useCache,
                           Map<String, String> headers);
}
