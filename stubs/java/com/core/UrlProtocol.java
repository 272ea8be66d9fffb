package com.core;

/** Stand-in for the SDK's URL schemes (missing from the fragment), as HttpEndpoint names them. */
public enum UrlProtocol {
    HTTP,
    HTTPS
}
