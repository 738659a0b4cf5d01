// Stand-in for the maio ad SDK (no ad service here): an ad's events.
package jp.maio.sdk.android;

public interface MaioAdsListener {
	void onInitialized();

	void onChangedCanShow(String zoneId, boolean newValue);

	void onOpenAd(String zoneId);

	void onStartedAd(String zoneId);

	void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId);

	void onClosedAd(String zoneId);

	void onClickedAd(String zoneId);

	void onFailed(FailNotificationReason reason, String zoneId);
}
