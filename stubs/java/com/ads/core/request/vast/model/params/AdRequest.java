package com.ads.core.request.vast.model.params;

import java.util.List;

/** Stand-in for the request the VAST model builds ads for (missing from the fragment): the URL schemes it allows. */
public class AdRequest extends com.ads.sdk.core.vast.request.data.AdRequest {
    public List<String> allowedSchemes;
}
