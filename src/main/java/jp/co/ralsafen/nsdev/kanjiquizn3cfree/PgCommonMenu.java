/*
 * Shared menu logic for the app's activities. setMenu syncs the sound and vibration check marks
 * with PgCommon.PgInfo before a menu shows. onOptionsItemSelected handles the common items by
 * toggling those two flags or starting the apps, score and ad-hidden screens. The flags change
 * only in memory here and reach storage when a caller runs PgCommon.save_preferences.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.InterstitialAd;

import jp.co.ralsafen.nsdev.kanjigradeappslibrary.NSDEV_APPS_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdHiddenActivity;

public class PgCommonMenu {

	/**
	 * テスト結果受け取り用RequestCode、及び設定変更などの結果受け取り用
	 */
	public static class RESULT_CODE {
		public static final int TEST_REQUEST_CODE = 1;
		public static final int AD_ACTIVITY = 2;
	}

	/**
	 * Any nonzero flag counts as on and is normalised to 1, so the toggles see only 0 or 1. Items
	 * that the given menu lacks are skipped.
	 */
	public static void setMenu(Context context, Menu menu){
		MenuItem menuSound = menu.findItem(R.id.menu_sound);
		if (menuSound != null) {
			if (PgCommon.PgInfo.soundON == 0) {
				menuSound.setChecked(false);
			} else {
				PgCommon.PgInfo.soundON = 1;
				menuSound.setChecked(true);
			}
		}

		MenuItem menuVib = menu.findItem(R.id.menu_vib);
		if (menuVib != null) {
			if (PgCommon.PgInfo.vibON == 0) {
				menuVib.setChecked(false);
			} else {
				PgCommon.PgInfo.vibON = 1;
				menuVib.setChecked(true);
			}
		}
		
	}

	public static void onOptionsItemSelected(Activity activity,Context context,InterstitialAd interstitial, MenuItem item){
		
		switch (item.getItemId()) {
		case R.id.menu_apps:
			context.startActivity(new Intent(context,NSDEV_APPS_Activity.class));
			break;

		case R.id.menu_score:
			context.startActivity(new Intent(context,ScoreActivity.class));
			break;

		case R.id.menu_sound:
			// Flips 0 to 1 and any other value to 0, and sets the check mark to match.
			if (PgCommon.PgInfo.soundON == 0) {
				PgCommon.PgInfo.soundON = 1;
				item.setChecked(true);
			} else {
				PgCommon.PgInfo.soundON = 0;
				item.setChecked(false);
			}
			break;

		case R.id.menu_vib:
			if (PgCommon.PgInfo.vibON == 0) {
				PgCommon.PgInfo.vibON = 1;
				item.setChecked(true);
			} else {
				PgCommon.PgInfo.vibON = 0;
				item.setChecked(false);
			}
			break;

		case R.id.menu_ads:
		case R.id.menu_AdHidden:
			// Both ad items open the same screen with the ad settings as extras. The banner ID is
			// passed as a resource ID, while the maio ID and lists are resolved to strings first.
			Intent intent = new Intent(context, AdHiddenActivity.class);
			
			intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG);
			intent.putExtra("iAdvTimer_millisec",BuildConfig.iVideoRewardTimerMillisec); // ミリ秒でタイマー時間指定
			intent.putExtra("iAdHiddenStyleNo", 1);
			intent.putExtra("iAdHidden_admob_Banner_ID", R.string.admob_id);
			intent.putExtra("sAdHidden_maio_MEDIA_EID", activity.getResources().getString(R.string.maio_MEDIA_EID));
			intent.putExtra("sAdHidden_maio_is_list", activity.getResources().getStringArray(R.array.adhidden_maio_is_list));
			intent.putExtra("sAdHidden_maio_rw_list", activity.getResources().getStringArray(R.array.adhidden_maio_rw_list));
			intent.putExtra("sAdHidden_admob_id_rw_list", activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));

			activity.startActivityForResult(intent, 0);
			break;

		}
		
	}
	
}
