// Stand-in for the maio ad SDK (no ad service here): every zone can show once initialised; an ad is empty and plays to its end.
package jp.maio.sdk.android;

import android.app.Activity;

public class MaioAds {
	private static MaioAdsListener listener;
	private static boolean initialized;

	public static void init(Activity activity, String mediaId, MaioAdsListener maioAdsListener) {
		listener = maioAdsListener;
		initialized = true;
		listener.onInitialized();
	}

	public static void setMaioAdsListener(MaioAdsListener maioAdsListener) {
		listener = maioAdsListener;
	}

	public static void setAdTestMode(boolean testMode) {
	}

	public static boolean canShow(String zoneId) {
		return initialized;
	}

	public static void show(String zoneId) {
		if (!initialized) {
			return;
		}
		listener.onOpenAd(zoneId);
		listener.onStartedAd(zoneId);
		listener.onFinishedAd(0, false, 0, zoneId);
		listener.onClosedAd(zoneId);
	}
}
