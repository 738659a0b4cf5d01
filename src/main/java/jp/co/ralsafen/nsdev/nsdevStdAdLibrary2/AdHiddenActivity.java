/*
 * Runs a screen where the user watches a rewarded video so that ads are hidden, and records the
 * date each button's video was watched. onCreate reads its settings from the launching intent and
 * sets up the inherited banner area. It also restores the last pressed button index from shared
 * preferences and registers listeners with the maio SDK and one AdMob rewarded video instance.
 * While the activity is resumed, a handler runnable polls at a fixed interval for a maio zone that
 * can show, falls back to AdMob after several empty polls, and enables or disables the buttons to
 * match. A click stores the button index, mutes music volume and shows a video; the close
 * callbacks of either SDK restore the volume and, if a reward was earned, save the encrypted
 * watching date, with click and reward flags shared between both SDKs and cleared after each save.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

public class AdHiddenActivity extends NSDEV_adViewStdActivity implements
		RewardedVideoAdListener {

	/**
	 * Overwritten in onCreate from the intent; when true, test ad units and maio test mode are
	 * used, and debug toasts and debug button labels appear.
	 */
	private boolean bDebugFlag = true;
	/**
	 * Delay in milliseconds between polling runs, and also before the first run after onResume.
	 */
	private int		iVideorewardTimer_millisec = 1000;
	/**
	 * 0 selects the day-based messages in setMSG; any other value is used there as a number of
	 * hours.
	 */
	private int		iAdHiddenStyleNo = 0;
	private int		iAdHidden_admob_Banner_ID = 0;
	private String  sAdHidden_maio_MEDIA_EID = null;
	private String[] sAdHidden_maio_is_list = null;
	private String[] sAdHidden_maio_rw_list = null;
	private String[] sAdHidden_admob_id_rw_list = null;

	/**
	 * Button captions from the AdHidden_btn_text array, indexed like btn_adhidden.
	 */
	private String		AdHidden_btn_text[];
	/**
	 * Last watching date per button, held decrypted; it is loaded from storage in onCreate and
	 * again on each enabling call to set_ad_Enabled.
	 */
	private String		AdHidden_Ad_Watching_Date[];
	private SharedPreferences pref;
	/**
	 * Key under which the index of the last pressed button is kept, so SetWatchingAdDate can read
	 * the index back when an ad closes.
	 */
	private final String ADHIDDEN_CLICKED_NO_PREF_KEY = "AHCN_";
	private int adhidden_clicked_no = 0;
	private final int ADHIDDEN_AD_GET_TIMER_MAX = 3;
	/**
	 * Consecutive polls in which no maio zone could show; AdMob is consulted only once this
	 * reaches ADHIDDEN_AD_GET_TIMER_MAX.
	 */
	private int adhidden_ad_get_timer_count = 0;

	/**
	 * Step counter for the pulsing button text size in the runnable.
	 */
	private int int_ad_text_size = 0;

	/**
	 * Static reference, set in onCreate and cleared in onDestroy.
	 */
	private static MaioAdsListener maioadslistener = null;
	private String[] maio_is_zone_id_string;
	private String[] maio_rw_zone_id_string;
	private Button	btn_adhidden[] = null;
	/**
	 * The length of this array fixes the sizes of btn_adhidden and AdHidden_Ad_Watching_Date.
	 */
	private int btn_adhidden_id[] = {R.id.btn_adhiddenA, R.id.btn_adhiddenB};

	private RewardedVideoAd mRewardedVideoAd;
	AudioManager audioManager;
	/**
	 * Music volume saved just before a video is shown and restored when the ad closes.
	 */
	int iVolume_STREAM_MUSIC;
	/**
	 * Set to 1 when the user clicked through a maio ad or left the app from an AdMob ad;
	 * SetWatchingAdDate then rewards every button, not only the pressed one.
	 */
	private int iAdClickedFlag = 0;
	/**
	 * Set to 1 by an unskipped maio finish or by AdMob onRewarded; the close callbacks save a date
	 * only when it is 1.
	 */
	private int iAdRewardedFlag = 0;
	private String[] admob_rw_id_string;

	/**
	 * Created with the activity on the main thread, so the runnable and its button updates run on
	 * the UI thread.
	 */
	private final Handler handler_maioRewardedVideo = new Handler();
	private final Runnable runnable_maioRewardedVideo = new Runnable() 	{
		// Pulses the text size: runs 1 to 15 give 36 to 50 px, the 16th resets the counter and
		// gives 35 px, and the cycle repeats.
		private void setBtnTextSize(){
			int_ad_text_size++;
			float f = 0;

			if	(int_ad_text_size < 16) {
				f = 35 + int_ad_text_size;
			}
			else {
				int_ad_text_size = 0;
				f = 35;
			}
			for( Button v: btn_adhidden){
				v.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
			}
		}

		// 繰り返し処理する内容
		public void run() {
			// IS zones are checked before RW zones, each in stored order; the first zone that can
			// show enables the buttons.
			setBtnTextSize();
			boolean bMaioNotReady = true;
			for(String id: maio_is_zone_id_string){
				Log.v("check", "1ID: " + id);
				if (MaioAds.canShow(id)) {
					set_ad_Enabled(true, "maio IS ID:" + id, 2);
					bMaioNotReady = false;
					break;
				}
			}
			if	(bMaioNotReady == true) {
				for(String id: maio_rw_zone_id_string){
					Log.v("check", "2ID: " + id);
					if	(MaioAds.canShow(id)) {
						set_ad_Enabled(true, "maio RW ID:" + id);
						bMaioNotReady = false;
						break;
					}
				}
			}
			if	(bMaioNotReady == true)	{
				// Example with a maximum of 3: empty polls raise the count 0 to 3, and the fourth
				// empty poll checks AdMob. The count is not reset there, so each later empty poll
				// checks AdMob again and requests a load when none is ready.
				if	(adhidden_ad_get_timer_count >= ADHIDDEN_AD_GET_TIMER_MAX)	{
					if (mRewardedVideoAd.isLoaded()) {
						set_ad_Enabled(true, "admob rw");
					}
					else {
						set_ad_Enabled(false);
						loadAdmobRewardedVideoAd();
					}
				}
				else {
					adhidden_ad_get_timer_count++;
				}
			}
			else {
				// Any ready maio zone restarts the empty-poll count from zero.
				adhidden_ad_get_timer_count = 0;
			}

			// 繰り返し処理をする
			handler_maioRewardedVideo.postDelayed(this, iVideorewardTimer_millisec);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

        // Missing extras fall back to the defaults shown; the string and string-array extras may
        // be null.
        Intent intent = this.getIntent();
        bDebugFlag = intent.getBooleanExtra("bAdvDebugFlag", true);
        iVideorewardTimer_millisec = intent.getIntExtra("iAdvTimer_millisec", 1000);
        iAdHiddenStyleNo = intent.getIntExtra("iAdHiddenStyleNo", 0);
        iAdHidden_admob_Banner_ID = intent.getIntExtra("iAdHidden_admob_Banner_ID", 0);
        sAdHidden_maio_MEDIA_EID = intent.getStringExtra("sAdHidden_maio_MEDIA_EID");
        sAdHidden_maio_is_list = intent.getStringArrayExtra("sAdHidden_maio_is_list");
        sAdHidden_maio_rw_list = intent.getStringArrayExtra("sAdHidden_maio_rw_list");
        sAdHidden_admob_id_rw_list = intent.getStringArrayExtra("sAdHidden_admob_id_rw_list");

        setContentView(R.layout.adhidden_layout);
		setAdBannerAdLinearLayoutID(R.id.lladhiddenViewAd);
		bInterstitialAd(false);		//インタースティシャル広告は無効にする

		// Debug mode uses the debug banner unit from resources; release mode uses the ID passed in
		// the intent.
		if	(bDebugFlag == true) {
			setAdDebug(true);
			setAdBannerAdID(R.string.admob_id_debug, AdSize.MEDIUM_RECTANGLE);	//バナー広告
		}
		else {
			setAdBannerAdID(iAdHidden_admob_Banner_ID, AdSize.MEDIUM_RECTANGLE);	//バナー広告
		}
		_nsdev_std_info._bannerad._DispStyle = nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleON;		/* バナー広告スクロールなし*/
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;	//メニューのリソースID
		menuAdClickEnd(true);	//メニューをリターンキーで戻った後に広告停止・再開をする
        super.onCreate(savedInstanceState);

        /**************************設定済データの取り出し*********************************************/
        //行った操作の番号を取り出す
        pref = nsdev_AdView.getAdSharedPreferences(this);
        // Restores the last pressed index, keeping the current value of 0 when nothing is stored.
        adhidden_clicked_no = pref.getInt(ADHIDDEN_CLICKED_NO_PREF_KEY, adhidden_clicked_no);
        /*************************広告ボタン要素の作成とデータの再取得***********************************/
		//有効化した日付を取得
		btn_adhidden = new Button[btn_adhidden_id.length];
		AdHidden_Ad_Watching_Date = new String[btn_adhidden_id.length];
		// Each button is looked up and its saved date loaded; only non-null stored values are
		// decrypted.
		for(int i = 0; 	i < btn_adhidden_id.length; i++){
			btn_adhidden[i] = (Button) findViewById(btn_adhidden_id[i]);

			AdHidden_Ad_Watching_Date[i] = nsdev_AdView.loadHiddenAdvToday(this, i);
			if (!Nsdev_stdCommon.NSDStr.isNull(AdHidden_Ad_Watching_Date[i]))
				AdHidden_Ad_Watching_Date[i] = _NSDevDecrypt(AdHidden_Ad_Watching_Date[i]);
		}
		nsdev_AdView.setHiddenAdvCheckCount(this, AdHidden_Ad_Watching_Date.length);//広告の表示個数

		nsdev_AdView.setHiddenAdvStyleNo(this, iAdHiddenStyleNo);

		// By this point the dates are loaded, which the disabling call of set_ad_Enabled needs for
		// its labels.
		setMSG();
		AdHidden_btn_text = getResources().getStringArray(R.array.AdHidden_btn_text);
		set_ad_Enabled(false);
		try {
			// An absent or empty zone list is stored as an empty array. Otherwise a copy is kept,
			// so the intent's array is not shared.
			if (sAdHidden_maio_is_list == null || sAdHidden_maio_is_list.length == 0){
				maio_is_zone_id_string = new String[0];
			}
			else {
				maio_is_zone_id_string = sAdHidden_maio_is_list.clone();
			}
		}
		catch(Exception e){
			maio_is_zone_id_string = new String[0];
		}
		// Handles the RW zone list the same way as the IS list.
		try {
			if (sAdHidden_maio_rw_list == null || sAdHidden_maio_rw_list.length == 0){
				maio_rw_zone_id_string = new String[0];
			}
			else {
				maio_rw_zone_id_string = sAdHidden_maio_rw_list.clone();
			}
		}catch(Exception e){
			maio_rw_zone_id_string = new String[0];
		}
		if	(bDebugFlag == true)	{
			MaioAds.setAdTestMode(true);
		}
		// An empty media ID is passed to maio when none was supplied.
		String mediaId = "";
		if	(Nsdev_stdCommon.NSDStr.isNull(sAdHidden_maio_MEDIA_EID) == false)	{
			mediaId = sAdHidden_maio_MEDIA_EID;
		}
		maioadslistener = new MaioAdsListener(){
			@Override
			public void onInitialized() {
				Debug_Toast("SDK準備完了");
				Log.v("App 正常 コールバック", "SDKの準備ができました");
			}

			@Override
			public void onChangedCanShow(String zoneId, boolean newValue) {
				Debug_Toast("onChangedCanShow: " + zoneId);
				Log.v("onChangedCanShow", "onChangedCanShow: " + zoneId + newValue);
			}

			@Override
			public void onOpenAd(String zoneId) {
				Debug_Toast("onOpenAd");
				Log.v("App 正常 コールバック", "広告が表示されました");
			}

			@Override
			public void onStartedAd(String zoneId) {
				Debug_Toast("onOpenAd");
				Log.v("App 正常 コールバック", "広告の再生が開始されました");
			}

			@Override
			public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
				Debug_Toast("onFinishedAd");
				Log.v("App 正常 コールバック", "広告の再生が終了しました");
				// A skipped video earns no reward, so the flag stays 0 and onClosedAd saves
				// nothing.
				if (skipped == false) {
					iAdRewardedFlag = 1;
				}
			}

			@Override
			public void onClosedAd(String zoneId) {
				Debug_Toast("onClosedAd");
				Log.v("App 正常 コールバック", "広告が閉じられました");
				if (iAdRewardedFlag == 1){
					SetWatchingAdDate();	//正常に広告再生が終了した時、広告再生報酬の設定。
				}

				// Restores the volume that showRewardedVideoAd saved before muting.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
			}

			@Override
			public void onClickedAd(String zoneId) {
				Debug_Toast("onClickedAd");
				Log.v("App 正常 コールバック", "広告クリックされました");
				// Makes the next SetWatchingAdDate update all buttons.
				iAdClickedFlag = 1;
			}

			@Override
			public void onFailed(FailNotificationReason reason, String zoneId) {
				Debug_Toast("onFailed");
				Log.v("App エラー コールバック", reason.toString());
			}
		};
		MaioAds.init(AdHiddenActivity.this, mediaId, maioadslistener);
		MaioAds.setMaioAdsListener(maioadslistener);

		// Unlike the maio lists, a missing AdMob list becomes null, which loadAdmobRewardedVideoAd
		// tests before loading in release mode.
		try {
			if (sAdHidden_admob_id_rw_list == null || sAdHidden_admob_id_rw_list.length == 0){
				admob_rw_id_string = null;
			}
			else {
				admob_rw_id_string = sAdHidden_admob_id_rw_list.clone();
			}
		}
		catch(Exception e){
			admob_rw_id_string = null;
		}
		// No load is requested here; the first load comes from the polling runnable or from a
		// click while nothing is loaded.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);

		// Volume keys then adjust the music stream, the same stream that is muted during videos.
		audioManager = (AudioManager)AdHiddenActivity.this.getSystemService(Context.AUDIO_SERVICE);
		//音量コントロールの対象を広告音量に設定
		AdHiddenActivity.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);


	}

	/**
	 * Updates the in-memory date and stores its encrypted form under the button index.
	 */
	private void save_AdViewDate(int iIndex, String str){
		AdHidden_Ad_Watching_Date[iIndex] = str;
		nsdev_AdView.saveHiddenAdvToday(this, iIndex, _NSDevEncrypt(AdHidden_Ad_Watching_Date[iIndex]));
	}

	/**
	 * 広告非表示説明メッセージの設定
	 */
	private void setMSG(){
		TextView ad_msg = (TextView) findViewById(R.id.tv_adhidden_msg);
		String strMSG = null;
		nsdev_AdView.AD_HIDDEN_INFO AdHidden_Info = nsdev_AdView.isHiddenAdv(AdHiddenActivity.this);
		// When ads are hidden, style 0 shows the day message. Other styles fill the [HOUR], [DAY]
		// and [DAY HOUR] placeholders from the hidden time plus iAdHiddenStyleNo hours, for
		// example 10:00 with style 3 shows 13:00.
		if	(AdHidden_Info.bAdHidden == true)	{
			//広告非表示設定
			if	(iAdHiddenStyleNo == 0) {
				strMSG = getString(R.string.AdHidden_msg_ad_hidden_day);
			}
		    else                    {
			    strMSG = getString(R.string.AdHidden_msg_ad_hidden_hour);
				// add changes the calendar object held in AdHidden_Info, and all three formatted
				// strings use the shifted time.
				AdHidden_Info.calendar_AdHidden.add(Calendar.HOUR_OF_DAY, iAdHiddenStyleNo );
				String strAdHidden_Date = DateUtils.formatDateTime(this, AdHidden_Info.calendar_AdHidden.getTimeInMillis(), DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_TIME);
				String strAdHidden_Day = DateUtils.formatDateTime(this, AdHidden_Info.calendar_AdHidden.getTimeInMillis(), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
				String strAdHidden_Day_Hour = DateUtils.formatDateTime(this, AdHidden_Info.calendar_AdHidden.getTimeInMillis(), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_TIME);
				strMSG = strMSG.replace("[HOUR]", strAdHidden_Date);
				strMSG = strMSG.replace("[DAY]", strAdHidden_Day);
				strMSG = strMSG.replace("[DAY HOUR]", strAdHidden_Day_Hour);

		    }
		}
		else	{
			//広告表示設定
			if	(iAdHiddenStyleNo == 0) {
		        strMSG = getString(R.string.AdHidden_msg_ad_hidden_NG);
			}
		    else {
				// Style 1 uses the singular message and larger styles the plural one.
				if	(iAdHiddenStyleNo == 1) {
			        strMSG = getString(R.string.AdHidden_msg_ad_hidden_NG_1);
				}
				else {
					strMSG = getString(R.string.AdHidden_msg_ad_hidden_NG_n);		//時間指定非表示モードが整っていれば
				}
			}
			// Puts the hour count into the message, for example "3" for style 3; the style 0
			// message gets the same replacement with "0".
			strMSG = strMSG.replace("[HOUR]", String.valueOf(iAdHiddenStyleNo));        //時間を入れる
		}
		ad_msg.setText(strMSG);
	}

	/**
	 * ボタンの状態を設定する
	 * @param bEnabled true/false <--有効/無効
	 */
	private void set_ad_Enabled(boolean bEnabled) {
		set_ad_Enabled(bEnabled, "");
	}
	private void set_ad_Enabled(boolean bEnabled, String debug) {
		set_ad_Enabled(bEnabled, debug, 1);
	}
	private void set_ad_Enabled(boolean bEnabled, String debug, int iDebugNo) {
		// The enabling path reloads each date from storage on every call, so labels show dates
		// saved since the last tick. The disabling path reuses the cached dates.
		if	(bEnabled == true)	{
			for(int i = 0; 	i < btn_adhidden.length; i++) {
				Button btnAdMob = btn_adhidden[i];

				// This runs on every poll in which an ad is ready.
				AdHidden_Ad_Watching_Date[i] = nsdev_AdView.loadHiddenAdvToday(AdHiddenActivity.this, i);
				if (!Nsdev_stdCommon.NSDStr.isNull(AdHidden_Ad_Watching_Date[i]))
				{
					AdHidden_Ad_Watching_Date[i] = _NSDevDecrypt(AdHidden_Ad_Watching_Date[i]);
				}

				btnAdMob.setText(AdHidden_btn_text[i] + "\n"
						+ getString(R.string.AdHidden_finished_watching_ads_date) + ":"
						+ nsdev_AdView.getAdvDispToday(AdHidden_Ad_Watching_Date[i]));
				// The debug text names the ad source that enabled the buttons.
				if (bDebugFlag) {
					btnAdMob.setText(btnAdMob.getText().toString() + "\n" + debug);
				}
				btnAdMob.setTextColor(getResources().getColor(R.color.AdHidden_ad_button_text_enabled_color));
				btnAdMob.setEnabled(true);
			}
		}
		else	{
			for(int i = 0; 	i < btn_adhidden.length; i++) {
				Button btnAdMob = btn_adhidden[i];
				btnAdMob.setText(getString(R.string.AdHidden_button_loading) + "\n"
						+ getString(R.string.AdHidden_finished_watching_ads_date) +":"
						+ nsdev_AdView.getAdvDispToday(AdHidden_Ad_Watching_Date[i]));
				btnAdMob.setTextColor(getResources().getColor(R.color.AdHidden_ad_button_text_disabled_color));
				btnAdMob.setEnabled(false);
			}
		}
	}

	/**
	 * 広告表示ボタンが押された 【 アイテム取得ボタン 】
	 * @param v
	 */

	public void OnClickAdHiddenAdView(View v){
		// Finds which button was pressed by comparing view IDs; a view that matches no button does
		// nothing.
		boolean bFound = false;
		for( int i= 0; i < btn_adhidden.length; i++ ){
			if	(btn_adhidden[i].getId() == v.getId())	{
				adhidden_clicked_no = i;
				bFound = true;
				break;
			}
		}
		if	(!bFound)	{
			return;
		}

		// 広告を出す操作を行っているＩＤを保存する
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(ADHIDDEN_CLICKED_NO_PREF_KEY, adhidden_clicked_no);
		// commit writes synchronously, so the index is stored before the video starts and
		// SetWatchingAdDate can read it back when the ad closes.
		editor.commit();

		showRewardedVideoAd();
	}

	/**
	 *動画広告を出す
	 */
	private void showRewardedVideoAd(){
		// Tries shuffled IS zones, then shuffled RW zones, then AdMob. Before any maio show the
		// current volume is saved and music is muted.
		boolean bAdMobRewardedVideo = true;
		String strAdRewardedVideo_Mode="";
		// Shuffles a copy, so the field order that the polling runnable walks stays unchanged.
		String maio_id_string[] = new String[maio_is_zone_id_string.length];
		System.arraycopy(maio_is_zone_id_string, 0, maio_id_string, 0, maio_is_zone_id_string.length);
		shuffle(maio_id_string);
		for(String id: maio_id_string){
			if (MaioAds.canShow(id)) {
				iVolume_STREAM_MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);    //STREAM_MUSICは音楽サウンドを設定しています
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);//ミュートにする
				MaioAds.show(id);
				bAdMobRewardedVideo = false;
				strAdRewardedVideo_Mode = id;
				break;
			}
		}
		if	(bAdMobRewardedVideo == true)	{
			String maio_rw_id_string[] = new String[maio_rw_zone_id_string.length];
			System.arraycopy(maio_rw_zone_id_string, 0, maio_rw_id_string, 0, maio_rw_zone_id_string.length);
			shuffle(maio_rw_id_string);
			for(String id: maio_rw_id_string){
				if	(MaioAds.canShow(id))
				{
					iVolume_STREAM_MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);    //STREAM_MUSICは音楽サウンドを設定しています
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);//ミュートにする
			    	MaioAds.show(id);
					bAdMobRewardedVideo = false;
					strAdRewardedVideo_Mode = id;
					break;
				}
			}
		}

		// The mode string is set to AdMob even when showAdmobRewardedVideoAd only starts a load.
		if	(bAdMobRewardedVideo == true)  {
			showAdmobRewardedVideoAd();
			strAdRewardedVideo_Mode = "Admob reward";
			bAdMobRewardedVideo = false;
		}
		// Buttons stay disabled after every attempt until a later poll finds an ad ready again.
		set_ad_Enabled(false);
		Debug_Toast("Show RW:" + bAdMobRewardedVideo + " ID:" + strAdRewardedVideo_Mode);
	}

	/**
	 *IS広告のIDかどうかをチェック
	 * @param zoneID
	 * @return true ＆ IS広告ID　false ＆ 非IS広告ID
	 */
	public boolean checkISZoneID(String zoneID){
		// Exact string match against the IS zone list.
		return Arrays.asList(maio_is_zone_id_string).contains(zoneID);
	}

	private void SetWatchingAdDate(){
		//行った操作の番号を取り出す
        pref = nsdev_AdView.getAdSharedPreferences(this);
        // The index is read back from preferences, with the in-memory value as the default.
        adhidden_clicked_no = pref.getInt(ADHIDDEN_CLICKED_NO_PREF_KEY, adhidden_clicked_no);

		String strTodayAdvUnit = nsdev_AdView.getAdvTodayInfo();
		String strTodayDisp = nsdev_AdView.getAdvDispToday(strTodayAdvUnit);

		// After a click-through every button gets today's date with dark green toasts; otherwise
		// only the pressed button does, with a red toast.
		if (iAdClickedFlag == 1){
			int color = Color.rgb(0, 128, 0);
			for( int i= 0; i < AdHidden_btn_text.length; i++ ){
				showToast(this,
						AdHidden_btn_text[i],
						getString(R.string.AdHidden_finished_watching_ads_date) + "\n" + strTodayDisp,
						color);//深緑
				AdHidden_Ad_Watching_Date[i] = strTodayAdvUnit;
				save_AdViewDate(i, strTodayAdvUnit);
			}
		}
		else {
			showToast(this,
					AdHidden_btn_text[adhidden_clicked_no],
					getString(R.string.AdHidden_finished_watching_ads_date) + "\n" + strTodayDisp,
					Color.RED);
			AdHidden_Ad_Watching_Date[adhidden_clicked_no] = strTodayAdvUnit;
			save_AdViewDate(adhidden_clicked_no, strTodayAdvUnit);
		}
		// Refreshes the message, since saving a date can change the hidden state.
		setMSG();

		// Both flags are cleared so the next video starts unrewarded and unclicked.
		iAdClickedFlag = 0;
		iAdRewardedFlag = 0;
	}

	/**
	 * 広告表示完了トーストの表示
	 * @param context
	 * @param ad_name	広告タイトル名
	 * @param msg	メッセージ
	 */
	private void showToast(Context context, String ad_name, String msg, int color){
		// Builds a short toast from a custom layout, centered and shifted 100 px upward.
		Toast toast = new Toast(context);

		LayoutInflater inflater = getLayoutInflater();
		ViewGroup container = (ViewGroup) findViewById(R.id.adhidden_relative_layout);
		View layout = inflater.inflate(R.layout.adhidden_toast, container);

		TextView txt_AdHidden_toast_title = (TextView) layout.findViewById(R.id.AdHidden_toast_title);
		txt_AdHidden_toast_title.setText(ad_name);
		txt_AdHidden_toast_title.setTextColor(color);
		TextView txt_AdHidden_toast_msg = (TextView) layout.findViewById(R.id.AdHidden_toast_msg);
		txt_AdHidden_toast_msg.setText(msg);

		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,0, - 100);
		toast.show();
	}

	/**
	 * AdMobの報酬広告のローディングを開始する
	 */
	private void loadAdmobRewardedVideoAd(){
		if	(bDebugFlag == true)	{
		    // Debug builds always load the test unit. Release builds pick one listed ID at random,
		    // with both ends included, and load nothing when no ID is listed.
		    mRewardedVideoAd.loadAd(getString(R.string.admob_id_rw_debug),
		    		new AdRequest.Builder().build());
		}
		else if	(admob_rw_id_string != null)	{
			// リクエストを作成.
			mRewardedVideoAd.loadAd(admob_rw_id_string[IntRandom(0,  admob_rw_id_string.length - 1)],
					new AdRequest.Builder().build());
		}
	}
	/**
	 * AdMobの報酬広告を出す
	 */
	private void showAdmobRewardedVideoAd(){
 		// When nothing is loaded, no video is shown; only a load is requested, and the user must
 		// press again once polling re-enables the buttons.
 		if (mRewardedVideoAd.isLoaded()) {
			iVolume_STREAM_MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);    //STREAM_MUSICは音楽サウンドを設定しています
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);//ミュートにする

			mRewardedVideoAd.show();
 		}
 		else {
			loadAdmobRewardedVideoAd();
		}
	}


	/**
	 * AdMob is resumed here and paused in onPause, mirroring the activity lifecycle.
	 */
	@Override
	protected void onResume() {
		mRewardedVideoAd.resume(this);
		super.onResume();
		// ハンドラを使って一定時間後に処理を開始
		handler_maioRewardedVideo.postDelayed(runnable_maioRewardedVideo, iVideorewardTimer_millisec);
	}

	@Override
	protected void onPause() {
		mRewardedVideoAd.pause(this);
		handler_maioRewardedVideo.removeCallbacks(runnable_maioRewardedVideo);
		super.onPause();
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
	protected void onDestroy() {
		// Stops polling, releases the AdMob instance and drops the static listener.
		if	(handler_maioRewardedVideo != null && runnable_maioRewardedVideo != null)	{
			handler_maioRewardedVideo.removeCallbacks(runnable_maioRewardedVideo);
		}
		mRewardedVideoAd.destroy(this);
		maioadslistener = null;
		super.onDestroy();
	}

	@Override
	public void onRewarded(RewardItem reward) {
		Debug_Toast("onRewarded! currency: " + reward.getType() + "  amount: " + reward.getAmount());
		// Only marks the reward; the date is saved when the ad closes.
		iAdRewardedFlag = 1;
		// Reward the user.
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		Debug_Toast("onRewardedVideoAdLeftApplication");
		// Leaving the app counts as a click-through, so all buttons are rewarded on close.
		iAdClickedFlag = 1;
	}

	@Override
	public void onRewardedVideoAdClosed() {
		Debug_Toast("onRewardedVideoAdClosed");
		// Mirrors maio onClosedAd, then requests the next AdMob video.
		if (iAdRewardedFlag == 1){
			SetWatchingAdDate();	//正常に広告再生が終了した時、広告再生報酬の設定。
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
		loadAdmobRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Debug_Toast("onRewardedVideoAdFailedToLoad");
		// A failed load immediately requests another one.
		loadAdmobRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		Debug_Toast("onRewardedVideoAdLoaded");
	}

	@Override
	public void onRewardedVideoAdOpened() {
		Debug_Toast("onRewardedVideoAdOpened");
	}

	@Override
	public void onRewardedVideoStarted() {
		Debug_Toast("onRewardedVideoStarted");
	}

	@Override
	public void onRewardedVideoCompleted() {
		Debug_Toast("onRewardedVideoCompleted");
	}

	/**
	 * Both bounds are inclusive, for example (0, 2) gives nextInt(3) plus 0, so 0 to 2; imax below
	 * imin makes nextInt throw.
	 */
	private static int IntRandom(int imin, int imax){
		Random rnd = new Random();
		return rnd.nextInt(imax - imin + 1) + imin;
	}

	/**
	 * Shows toasts only in debug mode.
	 */
	private void Debug_Toast(String str){
		if	(bDebugFlag == true)	{
			Toast.makeText(AdHiddenActivity.this, str, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Swaps each position in place with a random position, which may be the same one; an empty
	 * array is left untouched and IntRandom is never called for it.
	 */
	private void shuffle(String[] strId){
		String work;
		int s1;
		for(int i = 0; i < strId.length; i++){
			s1 = IntRandom(0, strId.length - 1 );
			work = strId[i];
			strId[i] = strId[s1];
			strId[s1] = work;
		}
	}

}
