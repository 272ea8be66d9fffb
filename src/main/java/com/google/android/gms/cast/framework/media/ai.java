package com.google.android.gms.cast.framework.media;

import android.os.IInterface;

import java.util.List;

public interface ai
		extends IInterface {
	List a();

	int[] b();
}
