/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service not rebuilt here: only the members
 * this app calls. See MobileAds.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
	private FullScreenContentCallback callback = new FullScreenContentCallback() {};

	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
		MobileAds.answer(() -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** The stand-in shows nothing: the ad reports itself dismissed at once. */
	public void show(Activity activity) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdDismissedFullScreenContent());
	}
}
