// Stand-in for the Google Mobile Ads SDK (no ad service here): a banner shown as a plain grey box of its size's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.SMART_BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(Color.LTGRAY);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
