// Stand-in for the Google Mobile Ads SDK (no ad service here): a rewarded video's events.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewarded(RewardItem reward);

	void onRewardedVideoAdLeftApplication();

	void onRewardedVideoAdClosed();

	void onRewardedVideoAdFailedToLoad(int errorCode);

	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoCompleted();
}
