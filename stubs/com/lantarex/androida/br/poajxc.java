// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.br;

/** Banner sizes. */
public enum poajxc {
	FIT_SCREEN
}
