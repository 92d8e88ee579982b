/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: only the
 * members this app calls. Like the SDK it answers on the main looper, never inside the call; every
 * load fails (no fill) unless a test sets AudienceNetworkAds.fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

	/** Whether ad requests are filled; only a test sets it. */
	public static boolean fill = false;

	public static void initialize(Context context) {
	}

	/** Answers a load on the main looper: onAdLoaded when filled, else onError with no fill. */
	static void answer(Ad ad, LoadAdConfig config, Runnable onLoaded) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fill) {
				onLoaded.run();
				config.listener.onAdLoaded(ad);
			} else {
				config.listener.onError(ad, new AdError("No fill"));
			}
		});
	}
}
