package com.b.c;

import com.core.SdkOptions;

/** Stand-in for the SDK's options under the name the app uses (com.b.c.i): com.core.SdkOptions. */
public class i extends SdkOptions {
}
