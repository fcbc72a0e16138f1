// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.br;

import android.content.Context;
import android.view.View;

/** The banner: a plain empty view. */
public class poamxc extends View {

	public poamxc(Context context, poajxc size) {
		super(context);
	}
}
