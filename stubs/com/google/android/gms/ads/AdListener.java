// Stand-in for the Google Mobile Ads SDK (no ad service here): an ad's events, doing nothing by default.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
