package com.b.c.d;

import com.ad.request.AdLoadParams;

/**
 * Stand-in for the SDK's loaded ad under the name the app uses (com.b.c.d.b_2): wraps the
 * com.ad.request.AdLoadParams the SDK delivers; a.j is its media URL.
 */
public class b_2 {
    public final Media a;
    public final AdLoadParams params;

    public b_2(AdLoadParams params) {
        this.params = params;
        this.a = new Media(params.mediaUrl);
    }

    public static class Media {
        public final String j;

        Media(String mediaUrl) {
            this.j = mediaUrl;
        }
    }
}
