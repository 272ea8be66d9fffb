/*
 * Mutable scheme and host pair for an ad server; create always picks HTTP, and getSchemeName turns
 * the scheme into its URL scheme text.
 */
package com.core;

public class HttpEndpoint {
  public UrlProtocol scheme = UrlProtocol.HTTP;
  public String host = "";

  public static HttpEndpoint create(String host) {
    HttpEndpoint endpoint = new HttpEndpoint();
    endpoint.host = host;
    endpoint.scheme = UrlProtocol.HTTP;
    return endpoint;
  }

    public String getSchemeName() {
    switch (scheme) {
      case HTTP:
                return "http";

      case HTTPS:
                return "https";

      default:
                // Any scheme other than HTTP or HTTPS yields null.
                return null;
    }
  }
}
