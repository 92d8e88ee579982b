/*
 * Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here: only the members
 * this app calls. See AudienceNetworkAds.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;
	private boolean destroyed;

	public InterstitialAd(Context context, String placementId) {
	}

	public LoadAdConfig buildLoadAdConfig() {
		return new LoadAdConfig();
	}

	public void loadAd(LoadAdConfig config) {
		listener = (InterstitialAdListener) config.listener;
		AudienceNetworkAds.answer(this, config, () -> loaded = true);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean isAdInvalidated() {
		return destroyed;
	}

	/** The stand-in shows nothing: the ad reports itself displayed, then dismissed, at once. */
	public boolean show() {
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onInterstitialDisplayed(this);
			listener.onInterstitialDismissed(this);
		});
		return true;
	}

	@Override
	public void destroy() {
		destroyed = true;
	}
}
