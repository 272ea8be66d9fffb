package com.b.c;

import com.core.AdRequestException;

/** Stand-in for the SDK's ad request error under the name the app uses (com.b.c.j): wraps com.core.AdRequestException. */
public class j extends Exception {
    public j(AdRequestException cause) {
        super(cause.getMessage(), cause);
    }
}
