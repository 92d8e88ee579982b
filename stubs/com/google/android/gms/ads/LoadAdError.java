/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service not rebuilt here: only the members
 * this app calls. See MobileAds.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	public LoadAdError(int code, String message) {
		super(code, message);
	}
}
