/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service not rebuilt here: only the members
 * this app calls. See MobileAds.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
