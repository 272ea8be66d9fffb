package com.b.c;

import com.core.HttpEndpoint;

/** Stand-in for the SDK's ad-server endpoint factory under the name the app uses (com.b.c.k): HttpEndpoint.create. */
public final class k {
    public static HttpEndpoint a(String host) {
        return HttpEndpoint.create(host);
    }
}
