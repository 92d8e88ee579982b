/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: only the
 * members this app calls. Like the SDK it answers on the main looper, never inside the call; every
 * load fails (no fill) unless a test sets MobileAds.fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {

	/** Whether ad requests are filled; only a test sets it. */
	public static boolean fill = false;

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
	}

	/** Answers a load on the main looper: onLoaded when filled, else onFailed with no fill (code 3). */
	public static void answer(Runnable onLoaded, Consumer<LoadAdError> onFailed) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fill) {
				onLoaded.run();
			} else {
				onFailed.accept(new LoadAdError(3, "No fill."));
			}
		});
	}
}
