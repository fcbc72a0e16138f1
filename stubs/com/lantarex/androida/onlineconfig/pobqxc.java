// Stand-in for the ad and offer-wall SDK, which cannot be had here; it shows no ad.
package com.lantarex.androida.onlineconfig;

/** Receives an online config value, or the key whose fetch failed. */
public interface pobqxc {

	void sdfcxl(String key, String value);

	void sdfbxl(String key);
}
