// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.os;

public interface PointsChangeListener {

	void onPointsChanged(int points);
}
