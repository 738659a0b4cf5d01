/*
 * Shows saved scores with one tab for all levels and one tab for each level from 1 to 16. onCreate
 * sets up ads, loads PgInfo from preferences and restores the tab strip's scroll position.
 * LoadData then copies every score record from ScoreDBHelper into parallel arrays, and ShowData
 * builds the header and row lists from them. Tapping a tab stores the choice in PgInfo and redraws
 * from the arrays without rereading the database. Deleting all scores reloads and then redraws.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class ScoreActivity extends NSDEV_adViewStdActivity {
	
	HorizontalScrollView hsv_score_menu;
	
	/**
	 * Parallel arrays filled by LoadData: index i in each one describes the same record, and all
	 * of them have the record count as their length.
	 */
	private long[] long_id;
	private int[] int_level;
	private String[] str_datetime;
	private String[] str_username;
	private long[] long_score1;

	/**
	 * Tab views in index order: position 0 is the all-levels tab and position n is level n. These
	 * match the numbers that ScoreLevelOnClick stores and ShowData compares against, so reordering
	 * this list breaks the highlight.
	 */
	private int[] int_scorelevel = { R.id.tv_score_all, R.id.tv_score_l1,
			R.id.tv_score_l2, R.id.tv_score_l3, R.id.tv_score_l4,
			R.id.tv_score_l5, R.id.tv_score_l6, R.id.tv_score_l7,
			R.id.tv_score_l8, R.id.tv_score_l9, R.id.tv_score_l10,
			R.id.tv_score_l11, R.id.tv_score_l12, R.id.tv_score_l13,
			R.id.tv_score_l14, R.id.tv_score_l15, R.id.tv_score_l16 };


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The content view and every _nsdev_std_info ID are assigned before super.onCreate. Keep
		// any new setting above that call so it is in place when the base onCreate runs.
		setContentView(R.layout.score);
		
		//AdMob の設定
		bInterstitialAd(true);
		this.setAdBannerAdLinearLayoutID(R.id.lladView1);
		
		if (BuildConfig.bDEBUG) {
			this.setAdDebug(true);
			this.setAdBannerAdID(R.string.admob_id_debug, AdSize.SMART_BANNER);
			this.setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
		} else {
			this.setAdBannerAdID(R.string.admob_id, AdSize.SMART_BANNER);
			this.setAdInterstitialAdID(R.string.admob_id_is, true, true);
		}

		this._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, 1);		
		this.setAdMenuID(R.menu.score_menu);
		
		// NSDEV_adViewStdActivity の設定
		// 終了メニューの項目名を設定します。
		_nsdev_std_info._menu_ret_ID = R.id.menu_score_ret;
		// Activity のタイトルを設定します。
		_nsdev_std_info.tv_appname_ID = R.id.tv_score_title;
		// Activity のメニューボタンを設定します。
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		// Activity のFAQを設定します。
		_nsdev_std_info._helpActivity = HelpActivity.class;		
		super.onCreate(savedInstanceState);
		
		// Preferences must be bound here, before load_preferences reads through
		// PgCommon.prefShared.
		PgCommon.prefShared = getSharedPreferences(
				getString(R.string.Preferences), MODE_PRIVATE);
		PgCommon.load_preferences();
		
		hsv_score_menu = (HorizontalScrollView)findViewById(R.id.hsv_score_menu);
		// The scroll is posted with a 100 ms delay instead of run at once, so it happens after
		// onCreate returns and gives the strip time to be laid out.
		hsv_score_menu.postDelayed(new Runnable() {
            @Override
            public void run() {
                hsv_score_menu.scrollTo(PgCommon.PgInfo.int_hsv_score_menu_x, 0);
            }
        }, 100);
		
		// LoadData must run first, because ShowData reads the arrays it allocates.
		LoadData();
		ShowData();
	}

	/**
	 * Maps the tapped tab to its index. An unknown view ID leaves the index unchanged, but the
	 * method still saves and redraws.
	 */
	public void ScoreLevelOnClick(View view) {

		switch (view.getId()) {
		case R.id.tv_score_all:
			PgCommon.PgInfo.int_scorelevel_now = 0;
			break;
		case R.id.tv_score_l1:
			PgCommon.PgInfo.int_scorelevel_now = 1;
			break;
		case R.id.tv_score_l2:
			PgCommon.PgInfo.int_scorelevel_now = 2;
			break;
		case R.id.tv_score_l3:
			PgCommon.PgInfo.int_scorelevel_now = 3;
			break;
		case R.id.tv_score_l4:
			PgCommon.PgInfo.int_scorelevel_now = 4;
			break;
		case R.id.tv_score_l5:
			PgCommon.PgInfo.int_scorelevel_now = 5;
			break;
		case R.id.tv_score_l6:
			PgCommon.PgInfo.int_scorelevel_now = 6;
			break;
		case R.id.tv_score_l7:
			PgCommon.PgInfo.int_scorelevel_now = 7;
			break;
		case R.id.tv_score_l8:
			PgCommon.PgInfo.int_scorelevel_now = 8;
			break;
		case R.id.tv_score_l9:
			PgCommon.PgInfo.int_scorelevel_now = 9;
			break;
		case R.id.tv_score_l10:
			PgCommon.PgInfo.int_scorelevel_now = 10;
			break;
		case R.id.tv_score_l11:
			PgCommon.PgInfo.int_scorelevel_now = 11;
			break;
		case R.id.tv_score_l12:
			PgCommon.PgInfo.int_scorelevel_now = 12;
			break;
		case R.id.tv_score_l13:
			PgCommon.PgInfo.int_scorelevel_now = 13;
			break;
		case R.id.tv_score_l14:
			PgCommon.PgInfo.int_scorelevel_now = 14;
			break;
		case R.id.tv_score_l15:
			PgCommon.PgInfo.int_scorelevel_now = 15;
			break;
		case R.id.tv_score_l16:
			PgCommon.PgInfo.int_scorelevel_now = 16;
			break;
		}
		// The scroll offset is captured so the next onCreate can restore the strip.
		// save_preferences does not write this field, so it survives only in the static PgInfo.
		PgCommon.PgInfo.int_hsv_score_menu_x = hsv_score_menu.getScrollX();
		PgCommon.save_preferences();
		ShowData();
	}

	/**
	 * Sizes the five arrays from getCount and has getData fill them. The arrays are replaced on
	 * each call, so a reload after deletion drops the old rows.
	 */
	private void LoadData() {
		ScoreDBHelper helper = new ScoreDBHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		int size = helper.getCount(db);
		long_id = new long[size];
		int_level = new int[size];
		str_datetime = new String[size];
		str_username = new String[size];
		long_score1 = new long[size];

		helper.getData(db, long_id, str_datetime, int_level, str_username, long_score1, "score1");

		db.close();
		helper.close();

	}

	private void ShowData() {
		// 選択中のレベルのタブを強調表示
		for (int i = 0; i < int_scorelevel.length; i++) {
			TextView tv = (TextView) findViewById(int_scorelevel[i]);

			if (PgCommon.PgInfo.int_scorelevel_now == i) {
				tv.setBackgroundColor(getResources().getColor(R.color.black));
				tv.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.score_line_bg2));
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		}

		// Score_Activity_TITLE
		ArrayList<Score_InflaterData> dataListLabel = new ArrayList<Score_InflaterData>();
		// Header row: flag 1 makes the adapter paint it black and show textline5 as plain text.
		Score_InflaterData Data = new Score_InflaterData();
		Data.setFlag(1);
		Data.setTextline1(getString(R.string.layout_score_no));
		Data.setTextline2(getString(R.string.layout_score_level));
		Data.setTextline3(getString(R.string.layout_score_username));
		Data.setTextline4(getString(R.string.layout_score_time));
		Data.setTextline5(getString(R.string.layout_score_datetime));
		dataListLabel.add(Data);

		ListAdapter adapterLabel = new Score_InflaterListAdapter(this,dataListLabel);

		ListView listViewLabel = (ListView) findViewById(R.id.listview_scorelist_label);
		listViewLabel.setAdapter(adapterLabel);

		// Score_Activity
		ArrayList<Score_InflaterData> dataList = new ArrayList<Score_InflaterData>();

		// count is both the rank shown within the filtered list and the row limit. After the 100th
		// row is added it becomes 101 and the loop stops, so at most 100 rows show. For example,
		// with tab 3 selected and records at levels 1, 3 and 3, the rows are numbered 1 and 2.
		int count = 1;
		for (int i = 0; i < str_datetime.length; i++) {
			if (PgCommon.PgInfo.int_scorelevel_now == 0
					|| PgCommon.PgInfo.int_scorelevel_now == int_level[i]) {
				Score_InflaterData Data2 = new Score_InflaterData();
				// Flag 2 marks the record matching long_score_id only while int_score_mode is 1.
				// The adapter then shows "now" in place of that record's date.
				if (long_id[i] == PgCommon.PgInfo.long_score_id && PgCommon.PgInfo.int_score_mode==1) {
					
					Data2.setFlag(2);
					
				} else {
					Data2.setFlag(0);
				}

				Data2.setTextline1(String.valueOf(count++));
				Data2.setTextline2(String.valueOf(int_level[i]));
				Data2.setTextline3(str_username[i]);
				Data2.setTextline4(GetTime(long_score1[i]));
				Data2.setTextline5(str_datetime[i]);
				dataList.add(Data2);
			}
			if (count > 100) {
				break;
			}
		}

		ListAdapter adapter = new Score_InflaterListAdapter(this, dataList);

		ListView listview = (ListView) findViewById(R.id.listview_scorelist);
		listview.setAdapter(adapter);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		PgCommonMenu.setMenu(this,menu);
	}
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		// Resyncs the check marks every time the options menu is about to show, because the shared
		// flags may have changed since the last time.
		PgCommonMenu.setMenu(this,menu);
		return super.onPrepareOptionsMenu(menu);
    }	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_score_delete:
			// Deleting asks for confirmation first. Only the positive button touches the database,
			// and it then reloads and redraws so the list empties at once.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.menu_score_delete);
			alertDialog.setMessage(getString(R.string.msg_delete_score));
			alertDialog.setPositiveButton(getString(R.string.msg_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ScoreDBHelper helper = new ScoreDBHelper(ScoreActivity.this);
							SQLiteDatabase db = helper
									.getWritableDatabase();
							helper.deleteAllScore(db);
							db.close();
							helper.close();
							LoadData();
							ShowData();
						}
					});

			alertDialog.setNegativeButton(getString(R.string.msg_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			alertDialog.setCancelable(true);
			alertDialog.create().show();
			break;
		default:
			// Every other item goes to the shared handler, and no interstitial is passed.
			PgCommonMenu.onOptionsItemSelected(this, this,null, item);
			break;
		}	
		// super runs for every item, after this class has handled it.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Converts milliseconds to seconds with three decimals and grouping, e.g. 83456 gives "83.456"
	 * and 1234567 gives "1,234.567". A long divided by 1000 never has more than three decimals, so
	 * HALF_UP never rounds.
	 */
	private String GetTime(long score) {
	    BigDecimal divider = BigDecimal.valueOf(1000);
	    BigDecimal num = BigDecimal.valueOf(score);
	    BigDecimal sec = num.divide(divider, 3, BigDecimal.ROUND_HALF_UP);
	    DecimalFormat df = new DecimalFormat("#,##0.000");
	    return df.format(sec);
	}	
}
