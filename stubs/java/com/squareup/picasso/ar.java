package com.squareup.picasso;

/** The obfuscated name of Picasso.LoadedFrom. */
public enum ar {
    MEMORY, DISK, NETWORK
}
