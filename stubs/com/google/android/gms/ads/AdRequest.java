// Stand-in for the Google Mobile Ads SDK (no ad service here): a request carries nothing, as no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
