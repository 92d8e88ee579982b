/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service not rebuilt here: only the members
 * this app calls. See MobileAds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that shows nothing, even when filled. */
public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener = new AdListener() {};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** The listener is read when the answer comes, so one set after this call still hears it. */
	public void loadAd(AdRequest adRequest) {
		MobileAds.answer(() -> adListener.onAdLoaded(), error -> adListener.onAdFailedToLoad(error));
	}

	public void destroy() {
		adListener = new AdListener() {};
	}
}
