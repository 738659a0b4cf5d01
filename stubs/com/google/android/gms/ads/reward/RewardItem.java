// Stand-in for the Google Mobile Ads SDK (no ad service here): the reward a watched video gives.
package com.google.android.gms.ads.reward;

public class RewardItem {
	private final String type;
	private final int amount;

	RewardItem(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}
}
