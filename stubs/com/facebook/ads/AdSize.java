/*
 * Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here: only the members
 * this app calls. See AudienceNetworkAds.
 */
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}
