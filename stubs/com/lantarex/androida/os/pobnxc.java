// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.os;

import android.content.Context;

public class pobnxc {

	private static final pobnxc instance = new pobnxc();

	public static pobnxc getInstance(Context context) {
		return instance;
	}

	public void sdewxl() {
	}

	public void sdevxl() {
	}
}
