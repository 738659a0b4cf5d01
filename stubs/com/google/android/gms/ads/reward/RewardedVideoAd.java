// Stand-in for the Google Mobile Ads SDK (no ad service here): an empty rewarded video that loads at once and plays to its end when shown.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest adRequest) {
		loaded = true;
		listener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		listener.onRewarded(new RewardItem("reward", 1));
		listener.onRewardedVideoAdClosed();
	}

	public void resume(Context context) {
	}

	public void pause(Context context) {
	}

	public void destroy(Context context) {
	}
}
