package com.ads.sdk.core.vast.request.data;

/** Stand-in for the request type the VAST model's getters take (missing from the fragment); AdRequestManager passes a params.AdRequest. */
public class AdRequest {
}
