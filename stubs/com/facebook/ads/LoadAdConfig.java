/*
 * Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here: only the members
 * this app calls. See AudienceNetworkAds.
 */
package com.facebook.ads;

/** What buildLoadAdConfig() builds: the listener that hears a load's answer. */
public class LoadAdConfig {
	AdListener listener;

	public LoadAdConfig withAdListener(AdListener listener) {
		this.listener = listener;
		return this;
	}

	public LoadAdConfig build() {
		return this;
	}
}
