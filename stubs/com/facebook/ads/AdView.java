/*
 * Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here: only the members
 * this app calls. See AudienceNetworkAds.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that shows nothing, even when filled. */
public class AdView extends View implements Ad {

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public LoadAdConfig buildLoadAdConfig() {
		return new LoadAdConfig();
	}

	public void loadAd(LoadAdConfig config) {
		AudienceNetworkAds.answer(this, config, () -> {});
	}

	@Override
	public void destroy() {
	}
}
