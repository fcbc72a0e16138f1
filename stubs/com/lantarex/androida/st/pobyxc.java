// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.st;

import android.content.Context;

/** Spot ads. */
public class pobyxc {

	public static final int ANIM_SIMPLE = 1;

	private static final pobyxc instance = new pobyxc();

	public static pobyxc sdawxl(Context context) {
		return instance;
	}

	public void sdbjxl() {
	}

	public void sdclxl(int value) {
	}

	public void sdbyxl(int anim) {
	}

	public void sdcvxl(Context context) {
	}
}
