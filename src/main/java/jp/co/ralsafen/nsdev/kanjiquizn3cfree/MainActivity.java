/*
 * Runs the main screen of a kanji quiz and passes state to the other screens through the static
 * fields of PgCommon.PgInfo, which are saved to and loaded from shared preferences. onCreate first
 * hands the ad base class its banner, menu and resource ids, then loads the preferences and parses
 * the data_m list into per-kanji fields, warning by toast about any missing drawable. The player
 * picks a mode (normal or time attack) and one of up to 16 levels. Starting a level resets the run
 * counters, shuffles the kanji order, saves, and opens GraphActivity for a result. A reported
 * clear of the highest unlocked level unlocks the next one, and in time attack mode the score
 * screen then opens.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdSize;

import java.util.Random;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

/**
 * アプリケーションのメイン アクティビティ。
 */
public class MainActivity extends NSDEV_adViewStdActivity {
	/**
	 * Passed to startActivityForResult and checked again in onActivityResult, so only a return
	 * from GraphActivity is handled.
	 */
	private static final int         TEST_REQUEST_CODE = 1;
	String[] str_kanji_no_list;//漢字番号一覧
	String[] str_kanji_kakusuu_list;//漢字総画数一覧
	String[] str_kanji_yomi_list;//漢字読み一覧


	/**
	 * アクティビティの生成.
	 * @param savedInstanceState アプリケーションの中断時の状態。
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		setContentView(R.layout.main);
		//広告用パラメータの設定
		InitAd(true);
		//バナー広告（admob）

		setAdBannerAdLinearLayoutID(R.id.lladView1);
		// Chooses the test ad ids when bDEBUG is true and the release ids otherwise.
		if (BuildConfig.bDEBUG) {
			setAdDebug(true);//広告のテスト発行
			setAdadmobID(R.string.admob_debug);
			setAdBannerAdID(R.string.admob_id_debug, AdSize.SMART_BANNER);
		} else {
			setAdadmobID(R.string.admob);
			setAdBannerAdID(R.string.admob_id, AdSize.SMART_BANNER);
		}

		setAdMenuID(R.menu.menu);

		// These item ids come from the same menu resource set just above, and are given to the
		// base class through its shared info object.
		_nsdev_std_info._menu_help_ID = R.id.menu_help;
		_nsdev_std_info._menu_friends_ID = R.id.menu_friends;
		_nsdev_std_info._menu_review_ID = R.id.menu_review;
		_nsdev_std_info._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
		_nsdev_std_info._menu_verinfo_ID = R.id.menu_verinfo;
		_nsdev_std_info._menu_end_ID = R.id.menu_end;

		_nsdev_std_info.tv_appname_ID=R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID=R.string.app_name;
		_nsdev_std_info._copyright_string_ID=R.string.copyright;

		_nsdev_std_info._btn_menu_ID=R.id.btn_menu;

		_nsdev_std_info._helpActivity = HelpActivity.class;

		// Every ad and menu setting above is assigned before this call, so the base class already
		// has them set when its onCreate runs.
		super.onCreate(savedInstanceState);
		//メイン画面の初期化及び環境設定
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), Context.MODE_PRIVATE);
		// prefShared is set on the line before, so this load has a preference store to read from.
		PgCommon.load_preferences();


		//以下、ゲームロジック作成時の処理
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Each entry is split on commas. Field 0 is the drawable name, field 1 the stroke count
		// and field 2 the reading, so "k1,12,ka" gives "k1", "12" and "ka". An entry with fewer
		// than three fields throws ArrayIndexOutOfBoundsException, and any extra fields are
		// ignored.
		String[] str_kanji_list = getResources ().getStringArray (R.array.data_m);
		PgCommon. PgInfo.data_count = str_kanji_list.length;
		str_kanji_no_list = new String[str_kanji_list.length];
		str_kanji_kakusuu_list = new String[str_kanji_list.length];
		str_kanji_yomi_list = new String[str_kanji_list.length];
		// Starts as the indexes 0 to n-1 in order; each level start shuffles this list in place.
		PgCommon. PgInfo.i_kanji_no_list = new int[PgCommon.PgInfo.data_count];
		for (int i = 0; i < str_kanji_list.length; i++) {
			String[] strArray = str_kanji_list[i].split(",");
			str_kanji_no_list[i]  = strArray[0];
			str_kanji_kakusuu_list[i] = strArray[1];
			str_kanji_yomi_list[i] = strArray[2];
			PgCommon. PgInfo.i_kanji_no_list[i] = i;
			//以下、リソースチェック用
            if (getResources().getIdentifier(str_kanji_no_list[i], "drawable", getPackageName()) == 0) {
                 Toast.makeText(MainActivity.this, "ERROR drawable:" + str_kanji_no_list[i], Toast.LENGTH_LONG).show();
            }
			// The suffixed variants _01 to _04 are checked the same way as the base image.
			// getIdentifier returns 0 for a missing name, which only shows a toast, and loading
			// goes on.
			if (getResources().getIdentifier(str_kanji_no_list[i]+"_01", "drawable", getPackageName()) == 0) {
				Toast.makeText(MainActivity.this, "ERROR drawable:" + str_kanji_no_list[i] + "_01", Toast.LENGTH_LONG).show();
			}
			if (getResources().getIdentifier(str_kanji_no_list[i]+"_02", "drawable", getPackageName()) == 0) {
				Toast.makeText(MainActivity.this, "ERROR drawable:" + str_kanji_no_list[i] + "_02", Toast.LENGTH_LONG).show();
			}
			if (getResources().getIdentifier(str_kanji_no_list[i]+"_03", "drawable", getPackageName()) == 0) {
				Toast.makeText(MainActivity.this, "ERROR drawable:" + str_kanji_no_list[i] + "_03", Toast.LENGTH_LONG).show();
			}
			if (getResources().getIdentifier(str_kanji_no_list[i]+"_04", "drawable", getPackageName()) == 0) {
				Toast.makeText(MainActivity.this, "ERROR drawable:" + str_kanji_no_list[i] + "_04", Toast.LENGTH_LONG).show();
			}
		}


		// Passing false locks every level above the one the loaded preferences have unlocked.
		setLevelButton(false);
		// Makes the toggles match the stored mode and saves it.
		setGameMode();
	}

	//ゲームモード（通常、タイムアタック）選択時処理
	public void GameModeOnClick(View v) {
		//----------------------------------------------------
		// クリックされたボタンに応じてゲームモードを設定
		//----------------------------------------------------
		switch (v.getId()) {
			// 0 is normal and 1 is time attack; any other id leaves the mode unchanged.
			case R.id.tglbtn_nomal:
				PgCommon. PgInfo.int_game_mode = 0;
				break;
			case R.id.tglbtn_timeatack:
				PgCommon. PgInfo.int_game_mode = 1;
				break;
		}
		// A ToggleButton flips itself when clicked, so setting both states again keeps exactly one
		// checked, even when the active button is tapped.
		setGameMode();
	}
	private void setGameMode() {
		//-----------------------------------------------------------------
		// ゲームモードに合わせてトグルボタンの状態を設定
		//-----------------------------------------------------------------
		ToggleButton btn_normal_mode= (ToggleButton) findViewById(R.id.tglbtn_nomal);
		ToggleButton btn_timeatack_mode = (ToggleButton) findViewById(R.id.tglbtn_timeatack);
		// A mode other than 0 or 1 leaves both toggles as they were.
		switch (PgCommon. PgInfo.int_game_mode) {
			case 0:
				btn_normal_mode.setChecked(true);
				btn_timeatack_mode.setChecked(false);
				break;
			case 1:
				btn_normal_mode.setChecked(false);
				btn_timeatack_mode.setChecked(true);
				break;
		}
		//------------------------------------------
		// 全データを保存
		//------------------------------------------
		PgCommon.save_preferences ();
	}

	//レベル選択スタート時処理
	public void TestStartOnClick(View v) {
		//----------------------------------------------------
		// クリックされたボタンからレベルを取得
		//----------------------------------------------------
		switch (v.getId()) {
			// Btn_n selects level n; an id that matches no case keeps the previous int_level.
			case R.id.Btn_1:
				PgCommon. PgInfo.int_level = 1;
				break;
			case R.id.Btn_2:
				PgCommon. PgInfo.int_level = 2;
				break;
			case R.id.Btn_3:
				PgCommon. PgInfo.int_level = 3;
				break;
			case R.id.Btn_4:
				PgCommon. PgInfo.int_level = 4;
				break;
			case R.id.Btn_5:
				PgCommon. PgInfo.int_level = 5;
				break;
			case R.id.Btn_6:
				PgCommon. PgInfo.int_level = 6;
				break;
			case R.id.Btn_7:
				PgCommon. PgInfo.int_level = 7;
				break;
			case R.id.Btn_8:
				PgCommon. PgInfo.int_level = 8;
				break;
			case R.id.Btn_9:
				PgCommon. PgInfo.int_level = 9;
				break;
			case R.id.Btn_10:
				PgCommon. PgInfo.int_level = 10;
				break;
			case R.id.Btn_11:
				PgCommon. PgInfo.int_level = 11;
				break;
			case R.id.Btn_12:
				PgCommon. PgInfo.int_level = 12;
				break;
			case R.id.Btn_13:
				PgCommon. PgInfo.int_level = 13;
				break;
			case R.id.Btn_14:
				PgCommon. PgInfo.int_level = 14;
				break;
			case R.id.Btn_15:
				PgCommon. PgInfo.int_level = 15;
				break;
			case R.id.Btn_16:
				PgCommon. PgInfo.int_level = 16;
				break;
		}
		// The per-run counters are reset and saved before GraphActivity starts, so the test begins
		// from fresh values.
		PgCommon. PgInfo.int_TestNo = 1;
		PgCommon. PgInfo.int_atari = 0;
		PgCommon. PgInfo.int_seikai_count = 0;
		PgCommon. PgInfo.int_check_flag = 0;
		PgCommon. PgInfo.i_push_flag = 0;
		//listをランダムに並べ替え
		shuffle(PgCommon.PgInfo.i_kanji_no_list);
		//------------------------------------------
		// 全データを保存
		//------------------------------------------
		PgCommon.save_preferences ();
		//レベルチェック画面を呼び出す
		Intent intent = new Intent(this, GraphActivity.class);
		// The result comes back to onActivityResult under TEST_REQUEST_CODE.
		startActivityForResult(intent,TEST_REQUEST_CODE);
		// Applies the lock state again after the start.
		setLevelButton(false);
	}
	//レベルボタンの非活性制御用メソッド
	private void setLevelButton(boolean flag){
		// 1～16 までの番号ボタンの活性状態を設定
		Button btn;
		// Buttons are looked up by the names Btn_1 to Btn_16. With flag true, every button is
		// enabled.
		for (int i = 1; i < 17; i++) {
			String lsStr = "Btn_" + Integer.toString(i);
			int btnIDi = getResources().getIdentifier(lsStr, "id",
					getPackageName());
			btn = (Button) findViewById(btnIDi);

			// With int_now_level 5 and flag false, Btn_1 to Btn_5 are enabled and Btn_6 to Btn_16
			// are disabled.
			if ((i > PgCommon. PgInfo.int_now_level) && (flag == false)) {
				//データの行き来でのボタン活性状態の調整
				btn.setEnabled(false);
			} else {
				//データの行き来でのボタン活性状態の調整
				btn.setEnabled(true);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Saves the shared state whenever the screen leaves the foreground.
		PgCommon.save_preferences ();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 別Activity終了後のCallback処理・ランキング呼び出しの処理
	 */
	@Override
	protected void onActivityResult(
			final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Preferences を取得し、もし変更されていたときのためにロードする
		PgCommon.load_preferences ();
		switch (requestCode) {
			case TEST_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					// Proceeds only when the result is RESULT_OK and the loaded clear flag equals
					// 1.
					if (PgCommon. PgInfo.int_level_clear_flag == 1) {
						// Unlocks only when the cleared level is the highest one unlocked and
						// below 16. With int_now_level 4 and int_level 4, it becomes 5; replaying
						// level 2 unlocks nothing.
						if ((PgCommon. PgInfo.int_now_level == PgCommon. PgInfo.int_level)
								&& (PgCommon. PgInfo.int_now_level < 16)) {
							PgCommon. PgInfo.int_now_level++; //次のレベルへ行けるようにプラス１
							Toast.makeText(MainActivity.this, getResources ().getString (R.string.msg_new_evel), Toast.LENGTH_LONG).show();
							//解放したレベルを保存する
							PgCommon.save_preferences ();

							String lsStr;
							// Enables only the newly unlocked button, found by its name as in
							// setLevelButton.
							lsStr = "Btn_" + Integer.toString(PgCommon. PgInfo.int_now_level);
							Button btn;
							int btnIDi = getResources().getIdentifier(lsStr, "id", getPackageName());
							btn = (Button) findViewById(btnIDi);
							btn.setEnabled(true);
						}

						//タイムアタックの時の処理
						if (PgCommon. PgInfo.int_game_mode == 1) {
							//ランキング・画面へ移行する（タイムアタック時のみ）
							PgCommon. PgInfo.int_score_mode = 1;
							//スコアの表示方式の判別　int_score_modeを使用
							// 通常のスコア画面表示：int_score_mode = 00
							// タイムアタック終了後の表示：int_score_mode = 01
							// Preferences を保存
							PgCommon.save_preferences ();
							// Opens only in time attack mode, after score mode 1 has been saved
							// for the score screen to read.
							Intent intent = new Intent(this, ScoreActivity.class);
							startActivity(intent);
						}
					}
				}
				break;
		}
	}

	// メニューをタッチした際の処理
	@Override
	public void onCreateContextMenu(
			final ContextMenu menu, final View view,
			final ContextMenu.ContextMenuInfo info) {

		super.onCreateContextMenu(menu, view, info);

		// Both the context menu and the options menu are filled by PgCommonMenu.
		PgCommonMenu.setMenu(this, menu);
	}
	// メニュー表示のたびにオプションメニューを設定しなおす
	@Override
	public boolean onPrepareOptionsMenu(
			final Menu menu) {
		PgCommonMenu.setMenu(this, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		//スコア画面から呼び出す場合、int_score_modeを使用
		//   【int_score_mode = 00， 01】
		//   　00は通常のスコア画面表示
		//   　01は別画面[タイムアタック]からの表示
		if(item.getItemId()== R.id.menu_score){
			// Opening the score screen from this menu uses the normal display mode.
			PgCommon. PgInfo.int_score_mode = 0;
			PgCommon.save_preferences ();
		}
		PgCommonMenu.onOptionsItemSelected(this, this, null, item);
		// Saves again after the shared menu handler has run.
		PgCommon.save_preferences ();

		return super.onOptionsItemSelected(item);
	}

	private void Debug_Toast(String i_str){
		// Toasts appear only when bDEBUG is true.
		if ( BuildConfig.bDEBUG ) {
			Toast.makeText(this, i_str, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * array_min以上、array_max以下のRandomな数値を返す
	 * @param array_min 最小数値
	 * @param array_max 最大数値
	 * @return array_min～array_max
	 */
	private int IntRandom(int array_min, int array_max) {
		Random rnd = new Random();
		// Both bounds are inclusive: IntRandom(0, 3) calls nextInt(4), which gives 0 to 3. If
		// array_max is below array_min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return rnd.nextInt(array_max - array_min + 1) + array_min;
	}
	//arrayのデータをシャフルする
	private void shuffle(int[] array) {
		for (int i=0; i < array.length; i++) {
			// Each position is swapped with a random position at or before it, possibly itself,
			// so every order is equally likely. An empty array is left as it is.
			int j = IntRandom(0, i);
			// array[i]とarray[j]を交換する
			int tmp = array[i];
			array[i] = array[j];
			array[j] = tmp;
		}
	}
}
