/*
 * Runs one round of a kanji image quiz: a reference image sits above three candidates, and the
 * player taps the candidate in slot int_atari (1 to 3), which is built from the base resource name
 * while the other two use suffixed variants. All quiz progress lives in the static PgCommon.PgInfo
 * and is written to shared preferences, so a redraw can rebuild the screen from it. setNewKanji
 * picks the question and the image variants, DrawGraph loads and paints them, CheckOnClick scores
 * a tap and marks the images, and NextOnClick either moves to the next question or ends the round.
 * In timer mode the Next button is hidden, each answer advances at once, a wrong answer ends the
 * round, and a perfect round offers to store the elapsed time in a score database.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * The activity keeps little state of its own: the parsed quiz data, what DrawGraph last drew, the
 * sound and vibration handles and the timer; question number, answer slot, flags and scores are
 * all read and written through PgCommon.PgInfo.
 */
@SuppressWarnings("deprecation")
public class GraphActivity extends NSDEV_adViewStdActivity {
	int int_TestCount = BuildConfig.iTestCount; // 問題数（３０問）
	
	/**
	 * Parallel arrays indexed by PgInfo.i_kanji_no: the first holds the drawable name prefix, the
	 * third the reading shown above the images, and the stroke-count column is stored but not read
	 * in this class.
	 */
	String str_kanji_no_list[];
	String str_kanji_kakusuu_list[];
	String str_kanji_yomi_list[];

	TextView tv_timer;
	Button btn_next;
	/**
	 * Index 0 is the reference view and 1 to 3 the candidate views; i_last_image_id has a fifth
	 * slot for the "_04" overlay resource.
	 */
	int[] i_last_image_rotate_type = new int[4];
	int[] i_last_image_id = new int[5];

    private MediaPlayer mPlayer;		// 正解/不正解音声再生用
    private Vibrator vib;				// 正解/不正解バイブレーター
    
	long startTime;						// タイマー用
	/**
	 * Elapsed milliseconds of the running round, updated by mUpdateTimeTask and later shown and
	 * stored by save_time.
	 */
	long long_time = 0;				// タイマー用
    Handler mHandler = new Handler();	// タイマー用

	
	/**
	 * setContentView, the ad settings and the menu and resource ids in _nsdev_std_info are all set
	 * before super.onCreate runs; preferences are loaded only afterwards.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        //広告
        setContentView(R.layout.graph);
        bInterstitialAd(true);
        setAdBannerAdLinearLayoutID(R.id.lladViewGraph1);
        if(BuildConfig.bDEBUG){
            setAdDebug(true);
            setAdBannerAdID(R.string.admob_id_debug, AdSize.SMART_BANNER);
            setAdInterstitialAdID(R.string.admob_id_is_debug, true, true);
        }else {
            setAdBannerAdID(R.string.admob_id, AdSize.SMART_BANNER);
            setAdInterstitialAdID(R.string.admob_id_is, true, true);
        }
        _setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, 1);

		setAdMenuID(R.menu.graphmenu);
        _nsdev_std_info._menu_help_ID = R.id.menu_help;
        _nsdev_std_info._menu_friends_ID = R.id.menu_friends;
        _nsdev_std_info._menu_review_ID = R.id.menu_review;
        _nsdev_std_info._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;				//Privacy Policyメニュー
        _nsdev_std_info._menu_verinfo_ID = R.id.menu_verinfo;
        _nsdev_std_info._menu_ret_ID = R.id.menu_ret;
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;
        super.onCreate(savedInstanceState);

        // PgInfo is reloaded from preferences here, so a recreated activity resumes the saved
        // question, answer slot and flags.
        PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
        PgCommon.load_preferences();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);	// ハードウエア音量調整ボタン制御
        
        // テストデータ組み込み(data_m.xml)
        String[] data_list = getResources().getStringArray(R.array.data_m);
        PgCommon.PgInfo.data_count = data_list.length;
        str_kanji_no_list = new String[data_list.length];
        str_kanji_kakusuu_list = new String[data_list.length];
        str_kanji_yomi_list = new String[data_list.length];
        // Each data_m entry must hold at least three comma-separated fields (name prefix, stroke
        // count, reading); any further fields are ignored.
        for(int i=0; i<data_list.length; i++) {
            String[] pieces = data_list[i].split(",");
            str_kanji_no_list[i] = pieces[0];
            str_kanji_kakusuu_list[i] = pieces[1];
            str_kanji_yomi_list[i] = pieces[2];
        }
        
        // タイマー用
        tv_timer = (TextView)findViewById(R.id.tv_timer);
        // In timer mode NextOnClick returns at once while int_check_flag is 0, so this call only
        // moves on when the saved state marks the current question as answered; after that,
        // CheckOnClick drives each step and the Next button stays hidden.
        btn_next = (Button)findViewById(R.id.btn_next);
        
		//タイムモードの初回呼び出し
		if(PgCommon.PgInfo.int_game_mode == 1) {
			//最初の問題へ進み、ボタンを非表示
			NextOnClick(btn_next);
			btn_next.setVisibility(View.GONE);
			//タイマーを開始
	        startTime = System.nanoTime();
	        // The timer keeps ticking until the quiz-end branch of NextOnClick, or onDestroy, removes
	        // it.
	        mHandler.post(mUpdateTimeTask);
		}        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
    }
	
    //ウインドウにフォーカスが当たるとこれが呼ばれる
    public void onWindowFocusChanged(boolean hasFocus) {
	     // DrawKanji sizes its output from the ImageViews' width and height, which are only known
	     // after layout, so drawing happens here rather than in onCreate; it runs on every focus
	     // gain and repaints the current question after a dialog or another screen.
	     super.onWindowFocusChanged(hasFocus);
         nsdlog("GA onWindowFocusChanged");

	     //初回呼び出し
	     if(PgCommon.PgInfo.int_atari == 0) {
	    	 // setNewKanji always chooses int_atari from 1 to 3, so 0 marks that no question has
	    	 // been set up yet.
	    	 setNewKanji();
	     }
	     
	     //画像を描画する
	     DrawGraph();

	     //回答済みの場合は回答結果を再表示する
	     if(PgCommon.PgInfo.int_check_flag == 1 && PgCommon.PgInfo.int_TestNo <= int_TestCount) {
   			// The flag is cleared so CheckOnClick does not take its early return; i_push_flag is
   			// still 1, so the replay only redraws the marks and does not score the answer again.
   			PgCommon.PgInfo.int_check_flag = 0;
   		    CheckOnClick(findViewById(PgCommon.PgInfo.int_check_last_view_id));
	     }	     
    }

	//ライフサイクル（onPause->onStop->onDestroy）
	@Override
	protected void onPause() {
		//共有データに保存。
		PgCommon.save_preferences();
		nsdlog("GA onPause");
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		nsdlog("GA onStop");
	}
	@Override
	protected void onStart() {
		super.onStart();
		nsdlog("GA onStart");
	}
	/**
	 * Removing the callback stops the self-reposting timer task when the round is left early; the
	 * player is released and cleared so it is not used after destroy.
	 */
	@Override
	protected void onDestroy() {
        // タイマーを停止（途中で終了した場合）
        mHandler.removeCallbacks(mUpdateTimeTask);
        // 音声再生オブジェクトを開放
        if(mPlayer != null) {
        	mPlayer.release();
        	mPlayer = null;
        }
        // バイブオブジェクトを開放
        if(vib != null) {
        	vib = null;
        }
		super.onDestroy();
	}

    /**
     * Ends the round once int_TestNo has passed int_TestCount, and otherwise sets up and draws the
     * next question. Clearing needs every answer right, e.g. 30 correct out of 30; in timer mode a
     * clear opens the name dialog in save_time, and every other ending sets RESULT_OK and calls
     * finishActivity.
     */
    public void NextOnClick(View v) {
    	// The player cannot advance until the current question is answered; the reminder toast
    	// only appears in normal mode, where the Next button is visible.
    	if(PgCommon.PgInfo.int_check_flag == 0) {
    		if(PgCommon.PgInfo.int_game_mode == 0) {
   	    		// 漢字を選択してください。
   	    		Toast.makeText(this,
   						getResources().getString(R.string.select_kanji),
   	    				Toast.LENGTH_SHORT).show();
    		}
    		return;
    	}
    	
 		//クイズが終了した場合の処理
    	if(PgCommon.PgInfo.int_TestNo > int_TestCount) {
			//タイマーをストップ
			mHandler.removeCallbacks(mUpdateTimeTask);
 			//クリアーしたかチェックする。
 			if(PgCommon.PgInfo.int_seikai_count == int_TestCount) {
 	    		// Success
 	    		Toast.makeText(this, getResources().getString(R.string.title_level_clear), Toast.LENGTH_LONG).show();
 	    		// セーブ
 	    		PgCommon.PgInfo.int_level_clear_flag = 1;
 	    		// The clear flag is saved at once so it survives even if the player leaves the
 	    		// name dialog without choosing.
 	    		PgCommon.save_preferences();
 	    		
 	    		//クリアータイムの記録
				if(PgCommon.PgInfo.int_game_mode == 1) {
	    			// スコア入力ダイアログ
					save_time();
  	    		}
 	    		else {
 	    			// 終了
 	    			Intent intent = new Intent();
 	    			setResult(RESULT_OK, intent);
 	    			finishActivity();
 	    		}
 			}
 			else {
 	    		// 合格点に達しませんでした。
 	    		Toast.makeText(this, getResources().getString(R.string.title_level_not_clear), Toast.LENGTH_LONG).show();
 	    		// A failed round resets the clear flag in memory; it reaches preferences on the
 	    		// next save_preferences call, for example in onPause.
 	    		PgCommon.PgInfo.int_level_clear_flag = 0;
 	    		// 終了
 	    		Intent intent = new Intent();
 	    		setResult(RESULT_OK, intent);
 	    		finishActivity();
 			}
    	}
    	else {
 	    	// Not finished yet: int_TestNo was already advanced by CheckOnClick, so setNewKanji
 	    	// picks the next entry of i_kanji_no_list.
 	    	setNewKanji();
		    DrawGraph();
    	}
    }

    /**
     * Scores a tap on one of the three candidate views against int_atari, advances int_TestNo, and
     * in normal mode redraws the candidates with overlays and a circle or cross on the tapped one.
     * The same method is replayed from onWindowFocusChanged to restore the marks.
     */
    public void CheckOnClick(View v) {
        nsdlog("GA CheckOnClick");
    	// One answer per question: once int_check_flag is 1, further taps only remind the player
    	// to press Next.
    	if(PgCommon.PgInfo.int_check_flag == 1) {
    		// 次の漢字に進んでください。
    		Toast.makeText(this,
    				getResources().getString(R.string.push_next),
    				Toast.LENGTH_SHORT).show();
 	    	return;
    	}
    	
    	// The tapped view, found again by id so it can be used as an ImageView for the final
    	// circle or cross.
    	ImageView btn = (ImageView)findViewById(v.getId());
    	
    	//正答以外の画像に重ね合わせ画像を表示する
    	int dispMaru[] = {1,1,1};
    	// Relies on int_atari being 1 to 3; the correct candidate keeps its plain image and the
    	// other two get the overlay. For example, with int_atari 2 the array becomes {1,0,1}.
    	dispMaru[PgCommon.PgInfo.int_atari - 1] = 0;
    	int intAns = 0;
    	// 正答チェック！
    	switch(v.getId()) {
    	// Candidate views 2, 3 and 4 correspond to answer slots 1, 2 and 3; a tap on any other
    	// view counts as wrong.
    	case R.id.image_view2:
    		if(PgCommon.PgInfo.int_atari == 1) intAns = 1;
    		break;
    	case R.id.image_view3:
    		if(PgCommon.PgInfo.int_atari == 2) intAns = 1;
    		break;
    	case R.id.image_view4:
    		if(PgCommon.PgInfo.int_atari == 3) intAns = 1;
    		break;
	    	default:
	    		break;
    	}    	

    	// 正答処理！
    	if(intAns == 1) {
    	    // i_push_flag is 0 only for the first scoring of a question, so a replayed check does
    	    // not add to the correct count or the question number twice.
    	    if(PgCommon.PgInfo.i_push_flag == 0) {
	    		//音を鳴らす
	    		SoundPlay(1);
	        	//バイブを鳴らす
	    		VibPlay(1);
    	        //正答数
    		    PgCommon.PgInfo.int_seikai_count += 1;
    	        //次の漢字に進む
    		    PgCommon.PgInfo.int_TestNo += 1;
    	    }
    	}
    	else {
	    	// In timer mode a wrong answer ends the round: with 30 questions, missing question 7
	    	// sets int_TestNo to 30 and then 31, so the NextOnClick call below takes the ending
	    	// branch with fewer than 30 correct and reports a fail.
	    	if(PgCommon.PgInfo.i_push_flag == 0) {
	    		//音を鳴らす
	    		SoundPlay(2);
	    		//バイブを鳴らす
	        	VibPlay(2);
	    		//タイムモードではクリアーできないので、終了する。
	    		if(PgCommon.PgInfo.int_game_mode == 1) PgCommon.PgInfo.int_TestNo = int_TestCount;
	    		PgCommon.PgInfo.int_TestNo += 1;
        	}
    	}

    	// 通常モードの場合のみ、すべての画像を再描画する。
    	if(PgCommon.PgInfo.int_game_mode == 0) {
    		// 正答以外の画像に重ね合わせ画像を描き、選択済み画像に〇×を描く。
			Bitmap last_image_src = BitmapFactory.decodeResource( getResources(), i_last_image_id[1]);
			// The candidates are decoded again from the ids DrawGraph recorded instead of reusing
			// the views' bitmaps, so a replayed check starts from clean images and the marks are
			// not drawn twice.
			Bitmap last_image_mark = BitmapFactory.decodeResource( getResources(), i_last_image_id[4]);	//重ね合わせ用画像
			ImageView img = (ImageView)findViewById(R.id.image_view2);
			// Default marker is a small black circle of radius 20; a hinted correct answer gets a
			// red star of radius 50 instead.
			boolean circle = false;
			int circlecolor=Color.BLACK;
			int circle_prtnum = 20;
			//HintがONの時に正答に星を表示
			if(PgCommon.PgInfo.bHint) {
				if(PgCommon.PgInfo.int_atari == 1) {
					circle = true;
					circlecolor=Color.RED;
					circle_prtnum = 50;
				}
			}
			// The overlay is passed for every candidate, but DrawKanji only paints it where
			// dispMaru holds 1.
			DrawKanji(img, last_image_src, i_last_image_rotate_type[1], last_image_mark, dispMaru[0], circlecolor, circle_prtnum, circle);
			//HintがONの時に正答に星を表示
			if(PgCommon.PgInfo.bHint && PgCommon.PgInfo.int_atari == 2) {circle = true;circlecolor=Color.RED;circle_prtnum = 50;}
			else {
				circle = false;
				circlecolor=Color.BLACK;
				circle_prtnum = 20;
			}
			last_image_src = BitmapFactory.decodeResource( getResources(), i_last_image_id[2]);
			img = (ImageView)findViewById(R.id.image_view3);
			DrawKanji(img, last_image_src, i_last_image_rotate_type[2], last_image_mark, dispMaru[1], circlecolor, circle_prtnum, circle);
			
			//HintがONの時に正答に星を表示
			if(PgCommon.PgInfo.bHint && PgCommon.PgInfo.int_atari == 3) {circle = true;circlecolor=Color.RED;circle_prtnum = 50;}
			else {
				circle = false;
				circlecolor=Color.BLACK;
				circle_prtnum = 20;
			}
			last_image_src = BitmapFactory.decodeResource( getResources(), i_last_image_id[3]);
			img = (ImageView)findViewById(R.id.image_view4);
			DrawKanji(img, last_image_src, i_last_image_rotate_type[3], last_image_mark, dispMaru[2], circlecolor, circle_prtnum, circle);

			// 選択済み画像に印を付け！
			if(intAns == 1)	DrawMaru(btn);
			else {
				//× img画像を作成する。
				DrawBatsu(btn);
			}
    	}
    	
    	// Recording the tapped view lets onWindowFocusChanged replay this check; setting both
    	// flags here locks the question against rescoring.
    	PgCommon.PgInfo.int_check_last_view_id = v.getId();
    	PgCommon.PgInfo.int_check_flag = 1;
    	PgCommon.PgInfo.i_push_flag = 1;
    	
    	//レベルと正答数を表示する。
    	TextView tv = (TextView)findViewById(R.id.text_view_Level);
    	// int_TestNo has already advanced, so the label uses int_TestNo-1: after a correct first
    	// answer it reads "No:1/30" with a score of 1/1.
    	tv.setText(getResources().getString(R.string.title_level) + ":" + Integer.toString(PgCommon.PgInfo.int_level) +
    			" No:" + Integer.toString(PgCommon.PgInfo.int_TestNo-1) + "/" + Integer.toString(int_TestCount) + " " +
				getResources().getString(R.string.title_seikai) + ":" + Integer.toString(PgCommon.PgInfo.int_seikai_count) + "/" +
				Integer.toString(PgCommon.PgInfo.int_TestNo-1));
    	
    	// In timer mode the next question is drawn at once, which replaces any marks, so marks are
    	// only drawn in normal mode.
    	if(PgCommon.PgInfo.int_game_mode == 1) {
    	   	//次の問題へ進む
    		NextOnClick(btn_next);
    	}
    }
    
    // 漢字をランダムに表示！
    public void setNewKanji() {
        // Resets the per-question flags and hint, picks the answer slot, and chooses rotation
        // types and image suffixes from the level; DrawGraph must be called afterwards to show
        // them.
        nsdlog("GA setNewKanji");
    	PgCommon.PgInfo.int_check_flag = 0;
    	// IntRandom(1,3) returns 1, 2 or 3 with equal chance.
    	PgCommon.PgInfo.int_atari = IntRandom(1,3);
    	PgCommon.PgInfo.bHint = false;
        PgCommon.PgInfo.i_push_flag = 0;
    	
    	//問題No
    	PgCommon.PgInfo.i_kanji_no = PgCommon.PgInfo.i_kanji_no_list[PgCommon.PgInfo.int_TestNo-1];
		// レベルごとに回転タイプと画像ファイル名の接尾辞を決める
    	int i_ran[] = {1,2,3};
    	// i_tempf is shuffled below to decide which of the two wrong slots gets which suffix from
    	// str_ran. i_kanji_no just above takes the entry for question int_TestNo from
    	// i_kanji_no_list, whose index is int_TestNo-1.
    	int i_tempf[] = {0,1};
    	String str_ran[] = {"",""};
    	// The level chooses both parts: within each block of four, levels 1, 5, 9 and 13 use no
    	// rotation, the next level uses rotations {1,2,3}, then {3,4,5}, then {5,6,7}. The blocks
    	// step through the suffix pairs _01/_01, _01/_02, _02/_03 and _03/_03. A level outside 1
    	// to 16 keeps the defaults {1,2,3} and two empty suffixes.
    	switch(PgCommon.PgInfo.int_level) {
    	case 1:
       		i_ran[0] = 0;
    		i_ran[1] = 0;
    		i_ran[2] = 0;
    		str_ran[0] = "_01";
    		str_ran[1] = "_01";
    		break;
    	case 2:
    		i_ran[0] = 1;
    		i_ran[1] = 2;
    		i_ran[2] = 3;
    		str_ran[0] = "_01";
    		str_ran[1] = "_01";
    		break;
    	case 3:
    		i_ran[0] = 3;
    		i_ran[1] = 4;
    		i_ran[2] = 5;
    		str_ran[0] = "_01";
    		str_ran[1] = "_01";
    		break;
    	case 4:
    		i_ran[0] = 5;
    		i_ran[1] = 6;
    		i_ran[2] = 7;
    		str_ran[0] = "_01";
    		str_ran[1] = "_01";
    		break;
    	case 5:
    		i_ran[0] = 0;
    		i_ran[1] = 0;
    		i_ran[2] = 0;
    		str_ran[0] = "_01";
    		str_ran[1] = "_02";
    		break;
    	case 6:
		    i_ran[0] = 1;
		    i_ran[1] = 2;
		    i_ran[2] = 3;
    		str_ran[0] = "_01";
    		str_ran[1] = "_02";
    		break;
    	case 7:
    		i_ran[0] = 3;
    		i_ran[1] = 4;
    		i_ran[2] = 5;
    		str_ran[0] = "_01";
    		str_ran[1] = "_02";
    		break;
    	case 8:
    		i_ran[0] = 5;
    		i_ran[1] = 6;
    		i_ran[2] = 7;
    		str_ran[0] = "_01";
    		str_ran[1] = "_02";
    		break;
    	    		
    	case 9:
        	i_ran[0] = 0;
        	i_ran[1] = 0;
        	i_ran[2] = 0;
    		str_ran[0] = "_02";
    		str_ran[1] = "_03";
    		break;
    	case 10:
    		i_ran[0] = 1;
    		i_ran[1] = 2;
    		i_ran[2] = 3;
    		str_ran[0] = "_02";
    		str_ran[1] = "_03";
    		break;
    	case 11:
    		i_ran[0] = 3;
    		i_ran[1] = 4;
    		i_ran[2] = 5;
    		str_ran[0] = "_02";
    		str_ran[1] = "_03";
    		break;
    	case 12:
    		i_ran[0] = 5;
    		i_ran[1] = 6;
    		i_ran[2] = 7;
    		str_ran[0] = "_02";
    		str_ran[1] = "_03";
    		break;

    	case 13:
    		i_ran[0] = 0;
    		i_ran[1] = 0;
    		i_ran[2] = 0;
    		str_ran[0] = "_03";
    		str_ran[1] = "_03";
    		break;
    	case 14:
    		i_ran[0] = 1;
    		i_ran[1] = 2;
    		i_ran[2] = 3;
    		str_ran[0] = "_03";
    		str_ran[1] = "_03";
    		break;
    	case 15:
    		i_ran[0] = 3;
    		i_ran[1] = 4;
    		i_ran[2] = 5;
    		str_ran[0] = "_03";
    		str_ran[1] = "_03";
    		break;
    	case 16:
    		i_ran[0] = 5;
    		i_ran[1] = 6;
    		i_ran[2] = 7;
    		str_ran[0] = "_03";
    		str_ran[1] = "_03";
    		break;
    	}
    	
    	//回転方向を決める。
    	shuffle(i_ran);
    	// The shuffled types go to slots 1 to 3 whatever the answer is, so the correct candidate
    	// is rotated as well; slot 0 is not set here.
    	PgCommon.PgInfo.i_image_rotate_type[1] = i_ran[0];
    	PgCommon.PgInfo.i_image_rotate_type[2] = i_ran[1];
    	PgCommon.PgInfo.i_image_rotate_type[3] = i_ran[2];
    	
    	//ファイルの元を決める。
    	shuffle(i_tempf);
		// The correct slot gets the empty suffix, meaning the base drawable name, and the two
		// wrong slots get the suffixes in the shuffled order.
		switch(PgCommon.PgInfo.int_atari) {
		case 1:
	    	PgCommon.PgInfo.str_image_type[1] = "";
			PgCommon.PgInfo.str_image_type[2] = str_ran[i_tempf[0]];
			PgCommon.PgInfo.str_image_type[3] = str_ran[i_tempf[1]];
			break;
		case 2:
	    	PgCommon.PgInfo.str_image_type[1] = str_ran[i_tempf[0]];
			PgCommon.PgInfo.str_image_type[2] = "";
			PgCommon.PgInfo.str_image_type[3] = str_ran[i_tempf[1]];
			break;
		case 3:
	    	PgCommon.PgInfo.str_image_type[1] = str_ran[i_tempf[0]];
			PgCommon.PgInfo.str_image_type[2] = str_ran[i_tempf[1]];
			PgCommon.PgInfo.str_image_type[3] = "";
			break;
		}		
    }        
 
    // 新しい漢字の画像をセット！
    public void DrawGraph() {
        // Loads the reference, three candidate images and the overlay by building drawable names
        // from the kanji prefix and the suffixes that setNewKanji stored, then paints them with
        // DrawKanji and records what was drawn for CheckOnClick.
        nsdlog("GA DrawGraph");
        int circlecolor=Color.BLACK;
        int circle_prtnum = 20;
        boolean circle;
       	Bitmap dispimage,dispimage1,dispimage2;
        ImageView kanji_image1 = (ImageView)findViewById(R.id.image_view1);
        ImageView kanji_image2 = (ImageView)findViewById(R.id.image_view2);
        ImageView kanji_image3 = (ImageView)findViewById(R.id.image_view3);
        ImageView kanji_image4 = (ImageView)findViewById(R.id.image_view4);

        //読みを表示する。
        TextView tv = (TextView)findViewById(R.id.text_view_yomi);
        // i_kanji_no must be a valid index into the arrays built in onCreate.
        tv.setText(str_kanji_yomi_list[PgCommon.PgInfo.i_kanji_no]);
        
        //レベルと正答数を表示する。
        tv = (TextView)findViewById(R.id.text_view_Level);
        // Before answering, No shows the current question and the score denominator counts the
        // questions already answered.
        tv.setText(getResources().getString(R.string.title_level) + ":" + Integer.toString(PgCommon.PgInfo.int_level) +
        		" No:" + Integer.toString(PgCommon.PgInfo.int_TestNo) + "/" + Integer.toString(int_TestCount) + " " +
				getResources().getString(R.string.title_seikai) + ":" + Integer.toString(PgCommon.PgInfo.int_seikai_count) + "/" +
				Integer.toString(PgCommon.PgInfo.int_TestNo-1));
        
		// Resource names are looked up at run time, e.g. prefix plus "_02", so every prefix and
		// suffix combination a level can pick must exist as a drawable.
		int i_resid1 = getResources().getIdentifier(str_kanji_no_list[PgCommon.PgInfo.i_kanji_no]+PgCommon.PgInfo.str_image_type[0], "drawable", getPackageName());
		int i_resid2 = getResources().getIdentifier(str_kanji_no_list[PgCommon.PgInfo.i_kanji_no]+PgCommon.PgInfo.str_image_type[1], "drawable", getPackageName());
		int i_resid3 = getResources().getIdentifier(str_kanji_no_list[PgCommon.PgInfo.i_kanji_no]+PgCommon.PgInfo.str_image_type[2], "drawable", getPackageName());
		int i_resid4 = getResources().getIdentifier(str_kanji_no_list[PgCommon.PgInfo.i_kanji_no]+PgCommon.PgInfo.str_image_type[3], "drawable", getPackageName());
		// The "_04" variant is only drawn by CheckOnClick, over the wrong candidates after an
		// answer.
		int i_resid5 = getResources().getIdentifier(str_kanji_no_list[PgCommon.PgInfo.i_kanji_no]+"_04", "drawable", getPackageName());	// 重ね合わせ用画像
		
		Bitmap mapimage = BitmapFactory.decodeResource( getResources(), i_resid1);
		circle = false;
		//HintがONの時に正答に星を表示
		if(PgCommon.PgInfo.bHint && PgCommon.PgInfo.int_atari == 0) {circle = true;circlecolor=Color.RED;circle_prtnum = 50;}
		else {
			circlecolor=Color.BLACK;
			circle_prtnum = 20;
		}
		// hideit 0 means the overlay argument is ignored, so the image itself is passed in its
		// place.
		DrawKanji(kanji_image1, mapimage, PgCommon.PgInfo.i_image_rotate_type[0], mapimage, 0, circlecolor, circle_prtnum, circle);
		
		//
		dispimage = BitmapFactory.decodeResource(getResources(), i_resid2);
		//HintがONの時に正答に星を表示
		if(PgCommon.PgInfo.bHint && PgCommon.PgInfo.int_atari == 1) {circle = true;circlecolor=Color.RED;circle_prtnum = 50;}
		else {
			circle = false;
			circlecolor=Color.BLACK;
			circle_prtnum = 20;
		}
		DrawKanji(kanji_image2, dispimage, PgCommon.PgInfo.i_image_rotate_type[1], dispimage, 0, circlecolor, circle_prtnum, circle);

		//
		dispimage1 = BitmapFactory.decodeResource( getResources(), i_resid3);
		//HintがONの時に正答に星を表示
		if(PgCommon.PgInfo.bHint && PgCommon.PgInfo.int_atari == 2) {circle = true;circlecolor=Color.RED;circle_prtnum = 50;}
		else {
			circle = false;
			circlecolor=Color.BLACK;
			circle_prtnum = 20;
		}
		DrawKanji(kanji_image3, dispimage1, PgCommon.PgInfo.i_image_rotate_type[2], dispimage1, 0, circlecolor, circle_prtnum, circle);
		
		//
		dispimage2 = BitmapFactory.decodeResource( getResources(), i_resid4);
		//HintがONの時に正答に星を表示
		if(PgCommon.PgInfo.bHint && PgCommon.PgInfo.int_atari == 3) {circle = true;circlecolor=Color.RED;circle_prtnum = 50;}
		else {
			circle = false;
			circlecolor=Color.BLACK;
			circle_prtnum = 20;
		}
		DrawKanji(kanji_image4, dispimage2, PgCommon.PgInfo.i_image_rotate_type[3], dispimage2, 0, circlecolor, circle_prtnum, circle);
		
		//前回まで表示していた画像リソースと画像回転タイプを記録する。
		i_last_image_id[0] = i_resid1;
		// These copies let CheckOnClick redraw the same images and orientations without repeating
		// the resource lookups.
		i_last_image_id[1] = i_resid2;
		i_last_image_id[2] = i_resid3;
		i_last_image_id[3] = i_resid4;
		i_last_image_id[4] = i_resid5;
		i_last_image_rotate_type[0] = PgCommon.PgInfo.i_image_rotate_type[0];
		i_last_image_rotate_type[1] = PgCommon.PgInfo.i_image_rotate_type[1];
		i_last_image_rotate_type[2] = PgCommon.PgInfo.i_image_rotate_type[2];
		i_last_image_rotate_type[3] = PgCommon.PgInfo.i_image_rotate_type[3];
		
    }
    
    // 画像の回転処理を行う。
    public void DrawKanji(ImageView imgvwv, Bitmap dispimage, int rotate_type, Bitmap maruimage, int hideit, int circlecolor, int circle_prtnum, boolean circle) {
    	// Draws one image onto a white copy, optionally adds a translucent overlay and a corner
    	// marker, applies the rotation type, and fits the result into a centered square the size
    	// of the view's shorter side. The view must already be laid out, since a zero width or
    	// height cannot make a bitmap.
    	nsdlog("GA DrawKanji");
        //元の画像を変更しないよう、新しいビットマップに描画する
    	Bitmap image = Bitmap.createBitmap(dispimage.getWidth(), dispimage.getHeight(), Bitmap.Config.ARGB_4444);
        // The source bitmap is only read; all drawing goes into this new white bitmap.
        Canvas imcanvas = new Canvas(image);
        imcanvas.drawColor(Color.WHITE);

        imcanvas.drawBitmap(dispimage, 0, 0, null);
		
        // Alpha 200 out of 255 leaves the underlying image faintly visible beneath the overlay.
        if(hideit == 1) {
	        //重ね合わせ画像を半透明で描く
	        Paint paint2 = new Paint();
	        paint2.setAlpha(200);
    		imcanvas.drawBitmap(maruimage, 0, 0, paint2);
        }

        //星または小さな丸を左上に描く
        Paint paint = new Paint();
        paint.setColor(circlecolor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The marker is centered at (n, n) with radius n, so it touches the top and left edges; it
        // is drawn before the transform and so turns or mirrors with the image.
        if(circle) {
        	drawStar(imcanvas,circle_prtnum,circle_prtnum,circle_prtnum,paint);
        }
        else {
        	imcanvas.drawCircle(circle_prtnum, circle_prtnum, circle_prtnum, paint);
        }
        
        // Types 0 to 7 are the only ones handled; any other value leaves the matrix as identity
        // and the image unrotated.
        Matrix matrix = new Matrix();
        	
        //画像に対する回転の設定をする
        switch(rotate_type) {
        case 0:	//回転なし
        	break;
        case 1:	//回転CW:90度
        	matrix.postRotate(90f);
			break;
        case 2: //回転CW:-90度(270度)
        	matrix.postRotate(-90f);
        	break;
        case 3: //回転CW:180度
        	matrix.postRotate(180f);
        	break;
        case 4: //LeftRight反転
        	matrix.preScale(-1.0F, 1.0F);
        	break;
        // Mirroring left to right and then turning 180 degrees gives an upside-down flip.
        case 5: //上下反転
        	matrix.preScale(-1.0F, 1.0F);
        	matrix.postRotate(180f);
        	break;
        case 6: //LeftRight反転、回転CW:90度
        	matrix.preScale(-1.0F, 1.0F);
        	matrix.postRotate(90F);
        	break;
        case 7: //LeftRight反転、回転CW:-90度(270度)
        	matrix.preScale(-1.0F, 1.0F);
        	matrix.postRotate(-90F);
        	break;
        }
        
        //回転処理
        Bitmap dispbmp = Bitmap.createBitmap(image,0,0,image.getWidth(),image.getHeight(),matrix,true);
        
        //デバイスの画像格納領域に画像設定
        {
    		// The final bitmap matches the view's size so the image can be centered with white
    		// margins.
    		Bitmap bg = Bitmap.createBitmap(imgvwv.getWidth(), imgvwv.getHeight(), Bitmap.Config.ARGB_4444);
    		Canvas canvas = new Canvas(bg);
    		canvas.drawColor(Color.WHITE);
    		
    		//ImageViewの中央に正方形で描画する
			int dst_left=0, dst_right=0, dst_top=0, dst_bottom=0;
    		// For a 300x200 view the square is 200 wide with its left edge at (300-200)/2 = 50,
    		// giving left 50, right 250, top 0 and bottom 200.
    		if(imgvwv.getWidth() > imgvwv.getHeight()) {
    			dst_left = (imgvwv.getWidth() - imgvwv.getHeight()) / 2;
    			dst_right = dst_left + imgvwv.getHeight();
    			dst_bottom = imgvwv.getHeight();
    		}
    		else {
    			dst_top = (imgvwv.getHeight() - imgvwv.getWidth()) / 2;
    			dst_right = imgvwv.getWidth();
    			dst_bottom = dst_top + imgvwv.getWidth();
    		}
       		// The whole transformed bitmap is scaled into the square, so a non-square source is
       		// stretched to fit rather than cropped.
       		canvas.drawBitmap(dispbmp, new Rect(0,0,dispbmp.getWidth(),dispbmp.getHeight()), 
   					new Rect(dst_left,dst_top,dst_right,dst_bottom), null);
    		imgvwv.setImageBitmap(bg);
        }	
        
    }

    
    //星
    private 	class PolygonInfo{
        //回転させる場合の角度
        int rotation = 0;

        //多角形の頂点を求めるためのX座標、Y座標配列
        float[] fx;
        float[] fy;
        //多角形の頂点を結ぶ型距離（０：頂点、１：内側）
        double[] CoordinateRadius = { 0, 0};
        //多角形の中心位置（Ｘ座標、Ｙ座標、中心からの距離）
        int center_x;
        int center_y;
        int radius;
        //多角形の頂点数
        int CoordinateCount;
        //一頂点ごとの角度
        double radian;
    }
	/**
	 * Builds a ten-point star by alternating outer and inner radii around the center, then closes
	 * the path and draws it with the caller's paint. PolygonInfo.rotation keeps its default 0
	 * here, so setPolygonRotation leaves the points unchanged.
	 */
	private void drawStar(Canvas canvas, int center_x,int center_y, int radius, Paint paint) {
		//
	    PolygonInfo poly = new PolygonInfo();
	    poly.center_x = center_x;
	    poly.center_y = center_y;
	    poly.radius = radius;
	    //星型なので頂点は５＊２で１０
	    poly.CoordinateCount = 10;
	    // 360/10 divides evenly, so each step is exactly 36 degrees.
	    poly.radian = 360 / poly.CoordinateCount;
	    
	    double stardata[] = {1.0,2.7};		//外側の頂点は半径そのまま、内側の頂点は半径を2.7で割った距離
	    // For radius 50 the outer points lie 50 from the center and the inner points about 18.5
	    // from it.
	    poly.CoordinateRadius[0] = poly.radius * stardata[0];
	    poly.CoordinateRadius[1] = poly.radius / stardata[1];
	    
		//頂点に合わせてPolygonInfoの配列を作成
		poly.fx = new float[poly.CoordinateCount];
		poly.fy = new float[poly.CoordinateCount];
		//各頂点に点をセット（全部の配列に）
		setPolygonCoordinate(poly);
		//Polygonを指定角度分回転させる
		setPolygonRotation(poly);
		//Polygonを描画する
		Path path = new Path();
	    // Points are joined in order from the top point, alternating outer and inner, and close()
	    // links the last back to the first.
	    for(int i = 0; i < poly.CoordinateCount; ++i) {
			//Path座標を設定
	    	if (i == 0) {
	    		path.moveTo(poly.fx[i], poly.fy[i]);
	    	}
	    	else {
	    		path.lineTo(poly.fx[i], poly.fy[i]);
	    	}
	    }
    	//Path座標を最初の位置に戻します。（これで閉じたLineになります。）
	    path.close();
	    //線を引きます。
	    canvas.drawPath(path, paint);
	}
	//各頂点XY座標のセット
	private void setPolygonCoordinate(PolygonInfo poly) {
	    // Angle 0 points straight up: x uses sin and y subtracts cos because canvas y grows
	    // downward.
	    for(int i = 0; i < poly.CoordinateCount; ++i) {
			//******************************************************************
			//【要件】
			//・ＸＹそれぞれの座標を求めてセット
			//【備考】
			//角度を弧度に変換し、sin/cosに中心からの距離を掛けて座標を求める
			//●注意●
			//Ｙ軸は反対側から計算するので、結果から引く
			//******************************************************************
	    	// 偶数番目は外側、奇数番目は内側の半径を使う
	    	int hankei = i % 2;
	    	// With an inner radius of 0 every point uses the outer radius, giving a plain
	    	// ten-sided polygon instead of a star.
	    	if(poly.CoordinateRadius[1] == 0) hankei = 0;
	    	// The degree-to-radian step uses 3.14, and the (int) cast truncates; for radius 50 the
	    	// first inner point (i=1, 36 degrees, radius 18.5) lands at x = center+10 and y =
	    	// center-14.
	    	poly.fx[i] = poly.center_x + (int) (Math.sin  ( poly.radian * i / 180 * 3.14 ) * poly.CoordinateRadius[hankei]);
	    	poly.fy[i] = poly.center_y - (int) (Math.cos  ( poly.radian * i / 180 * 3.14 ) * poly.CoordinateRadius[hankei]);
	    }
	}
	//Polygonを指定した角度分傾斜させる
	private void setPolygonRotation(PolygonInfo poly) {
	    //指定角度分傾ける
		if (poly.rotation != 0) {
		    // Each point is moved to the origin, turned by the standard 2D rotation, and moved
		    // back to the center; only a non-zero rotation takes this path.
		    for(int i = 0; i < poly.CoordinateCount; ++i) {
				//******************************************************************
				//【要件】
				//・多角形を指定した角度分傾斜させる
				//【備考】
				//(1) v1.x = v0.x * cos(arc) - v0.y * sin(arc)
				//(2) v1.y = v0.x * sin(arc) + v0.y * cos(arc)
				//(ｖ0が元のベクトル、ｖ1が変換後のベクトル)
				//******************************************************************
		    	//一旦、原点を中心に考えて、再度、中心位置を加える
		    	double hd = poly.fx[i] - poly.center_x;	//Ｘ軸ベクトル
		    	double td = poly.fy[i] - poly.center_y;	//Ｙ軸ベクトル
		    	// Degrees are converted with 3.14, matching setPolygonCoordinate.
		    	double arc = poly.rotation / 180.0 * 3.14;
		    	poly.fx[i] = (float) (Math.cos(arc) * hd) - (float) (Math.sin(arc) * td) + poly.center_x;
		    	poly.fy[i] = (float) (hd * Math.sin(arc)) + (float) (td * Math.cos(arc)) + poly.center_y;
		    }
		}
	}
	
    //〇：ImageViewに大きな〇をつける！
    public void DrawMaru(ImageView imgvwv) {
        // Draws a translucent red ring over the view's current bitmap in place; the view must hold
        // a BitmapDrawable whose bitmap can be drawn on, which DrawKanji supplies by setting a
        // freshly created bitmap.
        nsdlog("GA DrawMaru");
    	int circlecolor=Color.RED;
    	Bitmap bmp=((BitmapDrawable)imgvwv.getDrawable()).getBitmap();
    	Canvas canvas  = new Canvas(bmp);
    	Paint paint = new Paint();
    	paint.setColor(circlecolor);
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setAlpha(200);
    	float stroke_width = 0;
    	// The radius is one third of the shorter side and the stroke one fifth of that: a 300x300
    	// bitmap gets radius 100 and stroke width 20.
    	if(bmp.getWidth() > bmp.getHeight()) {
    		stroke_width = bmp.getHeight() / 3;
    	}
    	else
    	{
    		stroke_width = bmp.getWidth() / 3;
    	}
    	paint.setStrokeWidth(stroke_width/5);
    	canvas.drawCircle(bmp.getWidth()/2, bmp.getHeight()/2, stroke_width, paint);
    	imgvwv.setImageBitmap(bmp);
     }
    
    //ｘ：ImageViewに大きなｘをつける！
    public void DrawBatsu(ImageView imgvwv) {
        // Same sizing and preconditions as DrawMaru, but draws a cross instead of a ring.
        nsdlog("GA DrawBatsu");
    	int circlecolor=Color.RED;
    	Bitmap bmp=((BitmapDrawable)imgvwv.getDrawable()).getBitmap();
    	Canvas canvas  = new Canvas(bmp);
    	Paint paint = new Paint();
    	paint.setColor(circlecolor);
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setAlpha(200);
    	float stroke_width = 0;
    	if(bmp.getWidth() > bmp.getHeight()) {
    		stroke_width = bmp.getHeight() / 3;
    	}
    	else
    	{
    		stroke_width = bmp.getWidth() / 3;
    	}
    	paint.setStrokeWidth(stroke_width/5);
    	// Two diagonals cross at the center, each reaching the radius in both x and y, so a
    	// 300x300 bitmap gets lines from (50,50) to (250,250) and from (250,50) to (50,250).
    	canvas.drawLine(bmp.getWidth()/2 - stroke_width, bmp.getHeight()/2 - stroke_width, bmp.getWidth()/2 + stroke_width, bmp.getHeight()/2 + stroke_width, paint);
    	canvas.drawLine(bmp.getWidth()/2 + stroke_width, bmp.getHeight()/2 - stroke_width, bmp.getWidth()/2 - stroke_width, bmp.getHeight()/2 + stroke_width, paint);
    	imgvwv.setImageBitmap(bmp);
     }
    
    //時間を主表示するようにフォーマットを設定
    //①long型変数をBigDecimalに変換する
    //②long型変数を1,000で割って小数第三位で四捨五入
    //③#,##0.000でフォーマットする
    private String GetTime(long time) {
		// The input is whole milliseconds, so dividing by 1000 to three places is exact: 65432
		// becomes "65.432" and 1234567 becomes "1,234.567".
		BigDecimal bigtime = BigDecimal.valueOf(time);
		bigtime = bigtime.divide(BigDecimal.valueOf(1000),3,BigDecimal.ROUND_HALF_UP);
		return new DecimalFormat("#,##0.000").format(bigtime);
    }
	// 時間表示
    private Runnable mUpdateTimeTask = new Runnable() {
        // Called on the main thread through mHandler, so it can update tv_timer directly.
        public void run() {
			// nanoTime differences are divided by 1,000,000 to give milliseconds for GetTime and
			// save_time.
			long_time = System.nanoTime() - startTime;
        	long_time = long_time / 1000000;
			tv_timer.setText(GetTime(long_time));
            // The task re-posts itself at once, so the label updates on every pass of the main
            // loop until NextOnClick removes the callback when the quiz ends, or onDestroy does.
            mHandler.post(this);
        }
    };

	/**
	 * Opens the dialog for saving a timer-mode clear; long_time was frozen when NextOnClick
	 * removed the timer callback, so the time shown is the one that gets saved.
	 */
	private void save_time() {
		// 初期入力データ
		final EditText editView = new EditText(GraphActivity.this);
		// The name field starts with the stored default player name.
		editView.setText(PgCommon.PgInfo.str_default_playername);
		//１列に設定
		editView.setLines(1);
		//IMEのアクションを完了に設定
		editView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// ダイアログ
        AlertDialog.Builder alertDlg = new AlertDialog.Builder( this );
        alertDlg.setTitle( getString(R.string.title_save_time) );
        alertDlg.setMessage( getString(R.string.title_save_time_ask) + "\n" +			// Set Your ScoreName
        		getString(R.string.title_your_level) + String.valueOf(PgCommon.PgInfo.int_level) + "\n" + 	// Your Level
    			getString(R.string.title_your_time) + GetTime(long_time) + "\n" +	// Your Time
    			getString(R.string.title_username_ask) );		// Enter Your Name
        // The EditText is passed into the dialog so the OK handler can read the name when it is
        // pressed.
        alertDlg.setView(editView);
        alertDlg.setPositiveButton( getString(R.string.msg_ok),
        	new DialogInterface.OnClickListener() {
        	    // Inserts one score row (level, name, time), keeps the returned id in
        	    // long_score_id, closes the database and helper, saves preferences, and ends the
        	    // activity with RESULT_OK.
        	    public void onClick(DialogInterface dialog, int whichButton) {
        	    	// ＯＫ
        	    	// add to DB
        	    	// DB準備
        	    	ScoreDBHelper scoreHelper = new ScoreDBHelper(GraphActivity.this);
        	    	SQLiteDatabase db = scoreHelper.getWritableDatabase();
        	    	// 追加処理
        	    	PgCommon.PgInfo.long_score_id = scoreHelper.addScore(db, PgCommon.PgInfo.int_level, editView.getText().toString(), long_time);
        	 		//DB close
        	    	db.close();
        	    	scoreHelper.close();
         	    	// 設定を保存
 					PgCommon.save_preferences();
        	 		// 終了
        	 		Intent intent = new Intent();
        	 		setResult(RESULT_OK, intent);
        	 		finishActivity();
        	    }
       	    });
        // Cancel ends the activity the same way but stores no score.
        alertDlg.setNegativeButton( getString(R.string.msg_cancel),
        	new DialogInterface.OnClickListener() {
        	    public void onClick(DialogInterface dialog, int whichButton) {
        	 		// 終了
        	 		Intent intent = new Intent();
        	 		setResult(RESULT_OK, intent);
        	 		finishActivity();
        	    }
       	    });
        // Dismissing the dialog with the back key calls neither button listener, so in that case
        // the activity is not finished by this code.
        alertDlg.setCancelable(true);
        alertDlg.create().show();
	}
    
    //サウンド再生処理
    private void SoundPlay(int mode) {
    	// Mode 1 plays the correct-answer sound and mode 2 the wrong-answer sound; any other mode
    	// falls back to the correct sound.
    	int int_sel = R.raw.c_ans;	//正常
    	switch(mode) {
    	case 1: //正常
    		int_sel = R.raw.c_ans;
    		break;
    	case 2: //異常
    		int_sel = R.raw.ic_ans;
    		break;
		default:
			break;
    	}
		// Nothing plays unless sound is switched on in the shared settings.
		if(PgCommon.PgInfo.soundON == 1) {
			mPlayer = MediaPlayer.create(this, int_sel);
			// Each answer creates a new player that releases itself when playback ends; the field
			// keeps only the latest one, which onDestroy also releases.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mPlayer) {
					mPlayer.release();
				}
			});
			mPlayer.start();
		}
	}
    //バイブ処理
    private void VibPlay(int mode) {
		// Vibration only happens when it is switched on in the shared settings.
		if(PgCommon.PgInfo.vibON == 1) {
			vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			// Duration scales with the mode: 100 ms for a correct answer and 200 ms for a wrong
			// one.
			int int_time = mode * 100;
			vib.vibrate(int_time);
		}
	}

    
	//メニュー表示を行う
    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Both the context menu and the options menu are filled by the shared PgCommonMenu helper.
		super.onCreateContextMenu(menu, v, menuInfo);
		PgCommonMenu.setMenu(GraphActivity.this, menu);
    }
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		PgCommonMenu.setMenu(GraphActivity.this, menu);
		return super.onPrepareOptionsMenu(menu);
    }

    
    //選択された場合
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		PgCommon.save_preferences();
		// Preferences are saved both before and after the shared menu handler runs.
		PgCommonMenu.onOptionsItemSelected(GraphActivity.this,GraphActivity.this,null,item);
		PgCommon.save_preferences();
		return super.onOptionsItemSelected(item);
	}

    //ランダムで数値を選ぶ関数（min_valueからmax_valueの範囲の数値を返す）
	private int IntRandom(int min_value, int max_value){
        // The bounds are inclusive: (1,3) gives nextInt(3) plus 1, that is 1, 2 or 3.
        Random rand = new Random();
        //指定した乱数生成
	    return rand.nextInt(max_value - min_value + 1) + min_value;
	}
	
    //配列をランダマイズ
	private void shuffle(int[] list) {
		// Fisher-Yates shuffle in place: each position i, from the end down to 1, swaps with a
		// random index from 0 to i, so every order is equally likely; arrays of length 0 or 1 are
		// left unchanged.
		for(int i = list.length - 1; i > 0; i--) {
			int r = (int) (Math.random() * (i + 1));
			int tmp = list[i];
			list[i] = list[r];
			list[r] = tmp;
		}
	}

	// ログ出力（無効）
	private void nsdlog(String s) {}
}
