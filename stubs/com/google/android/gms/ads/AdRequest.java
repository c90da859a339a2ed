// Stand-in for the ad SDK's ad request: no ad service is rebuilt. It only lets the app's code run.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
