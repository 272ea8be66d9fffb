package com.google.android.gms.cast.framework.media;

public abstract class g {
	private ai a;

	public final ai a() {
		return a;
	}
}
