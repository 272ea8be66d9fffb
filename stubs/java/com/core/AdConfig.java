package com.core;

/** Stand-in for the SDK's ad configuration type (missing from the fragment); AdSession's field of this type stays null. */
public class AdConfig {
}
