// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.os;

import android.content.Context;

/** The offers wall: shows nothing and pays no points. */
public class OffersManager {

	private static final OffersManager instance = new OffersManager();

	public static OffersManager getInstance(Context context) {
		return instance;
	}

	public void showOffersWall() {
	}
}
