// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.os;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/** The point balance; it starts at 0, and only a test's own call to awardPoints adds to it. */
public class PointsManager {

	private static final PointsManager instance = new PointsManager();

	private final List<PointsChangeListener> listeners = new ArrayList<PointsChangeListener>();
	private int points = 0;

	public static PointsManager getInstance(Context context) {
		return instance;
	}

	public void registerPointsListener(PointsChangeListener listener) {
		listeners.add(listener);
	}

	public void unregisterPointsListener(PointsChangeListener listener) {
		listeners.remove(listener);
	}

	public int queryPoints() {
		return points;
	}

	public void awardPoints(int amount) {
		points += amount;
	}

	/** Takes amount when the balance holds it and tells every listener the new balance. */
	public boolean spendPoints(int amount) {
		if (amount > points) {
			return false;
		}
		points -= amount;
		for (PointsChangeListener listener : listeners) {
			listener.onPointsChanged(points);
		}
		return true;
	}
}
