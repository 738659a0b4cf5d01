// Stand-in for the Google Mobile Ads SDK (no ad service here): an ad's height in dp.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
