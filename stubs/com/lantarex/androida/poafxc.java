// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import com.lantarex.androida.onlineconfig.pobqxc;

public class poafxc {

	private static final poafxc instance = new poafxc();
	/** Online config values; only a test's own call to setOnlineConfig puts one here. */
	private static final Map<String, String> config = new HashMap<String, String>();

	String appId, appSecret;
	boolean testMode;

	public static poafxc getInstance(Context context) {
		return instance;
	}

	public static void setOnlineConfig(String key, String value) {
		config.put(key, value);
	}

	public void init(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.testMode = testMode;
	}

	/** Answers with the value set for key, else fails as when no server answers. */
	public void sdcyxl(String key, pobqxc callback) {
		String value = config.get(key);
		if (value != null) {
			callback.sdfcxl(key, value);
		} else {
			callback.sdfbxl(key);
		}
	}
}
