// Stand-in for the ad SDK's banner view: no ad service is rebuilt. It only lets the app's code run,
// keeping the last request it was given as its tag.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Here loadAd only keeps the request as the view's tag for tests to read; the Google Mobile
	 * Ads SDK's loadAd fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		setTag(request);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		setTag(null);
	}
}
