/*
 * Builds Google Mobile Ads interstitial ads and test requests, decides whether an ad may be shown,
 * and finishes the calling Activity when no ad is shown. A persisted counter in a private
 * SharedPreferences file allows an ad only on every n-th call, and stored, decrypted time entries
 * can suppress ads for a whole day or for a span of hours. The usual order is to create the ad
 * early with CreateInterstitialAd so it can load, then call one of the finish or return helpers,
 * which show it if it is loaded and otherwise run the beforeFinish hook and finish. The mute flag,
 * saved volume, display thresholds, finish-on-close flag and hook are static, so every ad and
 * caller in the process shares them.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jp.maio.sdk.android.FailNotificationReason;

public class nsdev_AdView{

	/**
	 * Request with no test device IDs, unlike both getadRequest overloads.
	 */
	public static AdRequest getReleaseadRequest() {
		return new AdRequest.Builder().build();
	}
	/**
	 * 動作確認用.
	 * 	テスト用の端末を一覧指定する時は、
	 * 	AdRequest.Builder adRequest = new AdRequest.Builder();
	 * 	adRequest.addTestDevice("xxx");
	 * 	adRequest.addTestDevice("xxx");
	 * 	adRequest.addTestDevice("xxx");
	 * @return
	 */
	public static AdRequest getadRequest() {

		// Registers one device ID here and the fixed set from addFixTestDevice, so those devices
		// get test ads.
		AdRequest.Builder adRequest = new AdRequest.Builder();
		adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		addFixTestDevice(adRequest);

		return adRequest.build();
	}
	/**
	 * 動作確認用の広告リクエスト
	 * @param arrayListAddDeviceIDs 追加するデバイスIDのリスト
	 * @return
	 */
	public static AdRequest getadRequest(ArrayList<String> arrayListAddDeviceIDs) {

		AdRequest.Builder adRequest = new AdRequest.Builder();
		adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

		// A null or empty list adds nothing, and the request still gets the built-in test IDs.
		if(arrayListAddDeviceIDs != null){
			if(arrayListAddDeviceIDs.size() > 0){
				for(int iCount = 0; iCount < arrayListAddDeviceIDs.size(); iCount++) {
					String strDeviceID = arrayListAddDeviceIDs.get(iCount);
					// Entries that NSDStr.isNull rejects are skipped rather than registered.
					if(Nsdev_stdCommon.NSDStr.isNull(strDeviceID) == false){
						adRequest.addTestDevice(strDeviceID);
					}
				}
			}
		}
		// The fixed IDs are added after the caller's IDs, so any duplicates are just registered
		// again on the builder.
		addFixTestDevice(adRequest);

		return adRequest.build();
	}
	/**
	 * Shared by both getadRequest overloads so the fixed test-device set stays the same in each.
	 */
	private static void addFixTestDevice(AdRequest.Builder adRequestBuilder){
		adRequestBuilder.addTestDevice("C8391AFBE5590DBAB289BD849CB9411B");
		//N-01C
		adRequestBuilder.addTestDevice("DC558A30A29C724F2B7F47C50C585087");
		adRequestBuilder.addTestDevice("099E99C8BC629EF3FF4DA6BC50E11C29");
		//N-04F
		adRequestBuilder.addTestDevice("913640B6593795E59596C188A83A0E64");
		//SC-05D
		adRequestBuilder.addTestDevice("F3FB2789379DF448342F00961D013721");
		//Usb001z
		adRequestBuilder.addTestDevice("B02B1C860F174C2637C60414A0063724");
		//HTL22
		adRequestBuilder.addTestDevice("687DA3A3A47441E26ACBF91F517E2C16");
		//MI Note
		adRequestBuilder.addTestDevice("225D6A40D86F2B536C77B42F43DCEE82");
		//FU301N4
		adRequestBuilder.addTestDevice("5CD10101DC6165C1E61B675C8A437CBD");
		adRequestBuilder.addTestDevice("7452C05F9C43EC9F6BD5D04F5B4A4BF3");
	}
	/**
	 * Result of isHiddenAdv: bAdHidden tells whether ads are suppressed now, and calendar_AdHidden
	 * holds the local start of the matching suppression.
	 */
	public static class AD_HIDDEN_INFO {
		public boolean bAdHidden = false;
		public Calendar calendar_AdHidden;
	}
	/**
	 * 「広告を表示しない」判定のチェック回数を保存
	 * @param activity
	 * @param AdvCheckCount
	 */
	public static void setHiddenAdvCheckCount(Activity activity, int AdvCheckCount){

		// The stored count tells isHiddenAdv how many indexed entries to read; any exception is
		// swallowed, so a failed save is silent.
		try {
			SharedPreferences pref = getAdSharedPreferences(activity);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(KEY_ADVIEW_HIDDEN_COUNT, AdvCheckCount);
			editor.commit();

		} catch (Exception e) {}

	}
	/**
	 * 「広告を表示しない」判定のチェック回数を取得
	 * @param activity
	 * @return
	 */
	public static int getHiddenAdvCheckCount(Activity activity){

		// A missing value or a read failure yields 0, which isHiddenAdv treats as no entries, so
		// ads stay visible.
		int iAdvCheckCount = 0;
		try {

			//保存内容を読み込む
			SharedPreferences pref = getAdSharedPreferences(activity);
			iAdvCheckCount = pref.getInt(KEY_ADVIEW_HIDDEN_COUNT, 0);

		} catch (Exception e) {}

		return iAdvCheckCount;

	}
	/**
	 * 広告を表示しない判定方法のスタイル保存
	 * @param activity
	 * @param iHiddenStyle
	 */
	public static void setHiddenAdvStyleNo(Activity activity, int iHiddenStyle){

		// Style 0 compares calendar dates; a positive value n makes each entry suppress ads for n
		// hours from its stored UTC time.
		try {

			SharedPreferences pref = getAdSharedPreferences(activity);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(KEY_ADVIEW_HIDDEN_STYLE, iHiddenStyle);
			editor.commit();

		} catch (Exception e) {}

	}
	/**
	 * 広告を表示しない判定方法のスタイルを取得
	 * @param activity
	 * @return
	 */
	public static int getHiddenAdvStyleNo(Activity activity){

		// Defaults to 0, which selects date-based checking in isHiddenAdv.
		int iHiddenStyle = 0;
		try {

			SharedPreferences pref = getAdSharedPreferences(activity);
			iHiddenStyle = pref.getInt(KEY_ADVIEW_HIDDEN_STYLE, 0);

		} catch (Exception e) {}

		return iHiddenStyle;

	}
	/**
	 * 広告を表示しない処理
	 * @param activity
	 * @return
	 */
	public static AD_HIDDEN_INFO isHiddenAdv(Activity activity){

		// Defaults mean not hidden; each early exit or exception returns this unchanged.
		AD_HIDDEN_INFO ret_adHiddenInfo = new AD_HIDDEN_INFO();
		ret_adHiddenInfo.calendar_AdHidden = new GregorianCalendar();
		ret_adHiddenInfo.bAdHidden = false;

		try {
			int iCheckCount = getHiddenAdvCheckCount(activity);
			// With no stored entries the method skips all checks and returns visible.
			if(iCheckCount > 0){

				//判定スタイル
				//	0:日付単位
				//	1以上:時間単位(n時間)
				int iHiddenStyle = getHiddenAdvStyleNo(activity);

				//今のローカル時間を取得
				String strToday = getAdvTodayInfo();
				// Both parts come from the same snapshot string: the first 12 digits are local
				// time and the next 12 are UTC.
				TimeInfo timeInfo_Now = getAdvTimeInfo(TimeInfo.TIME_KIND.KIND_NOW_TIMEZONE, strToday);		//現在時刻(ローカルタイム)
				TimeInfo timeInfo_Open = getAdvTimeInfo(TimeInfo.TIME_KIND.KIND_UTC_TIMEZONE, strToday);	//現在時刻(UTCタイム)

				// A zero iYMD means parsing failed, so no check runs and ads stay visible.
				boolean bOpen = false;
				if(iHiddenStyle == 0){
					if(timeInfo_Now.iYMD != 0) { bOpen = true; }
				}else{
					if(timeInfo_Open.iYMD != 0) { bOpen = true; }
				}
				if(bOpen){
					int iOkCount = 0;
					// Each entry is loaded by index and decrypted; any break leaves iOkCount below
					// iCheckCount, so every entry must pass for ads to be hidden.
					for(int i = 0; i < iCheckCount; i++){
						//広告を非表示とする日付指定リストを取得
						String strAdvInfo = NSDEV_adViewStdActivity._NSDevDecrypt(loadHiddenAdvToday(activity, i));
						//取得できないので広告の非表示判定終了
						if(Nsdev_stdCommon.NSDStr.isNull(strAdvInfo)){ break; }
						// Date mode: the entry's local date must equal today's local date, and the
						// result calendar is set to that day at 00:00.
						if(iHiddenStyle == 0){
							TimeInfo timeInfo = getAdvTimeInfo(TimeInfo.TIME_KIND.KIND_NOW_TIMEZONE, strAdvInfo);
							//時刻設定が未設定の場合は無視（処理しない）
							if(timeInfo.iYMD == 0) { break; }
							//日付設定が今日では無ければ広告を表示
							if(timeInfo.iYMD != timeInfo_Now.iYMD) { break; }
							ret_adHiddenInfo.calendar_AdHidden = new GregorianCalendar();
							ret_adHiddenInfo.calendar_AdHidden.set(
									timeInfo.iYear,
									timeInfo.iMonth,
									timeInfo.iDay,
									0,
									0
									);
						}else{
							// Hour mode uses UTC parts for the entry and for now, so a change of
							// device time zone does not move the window.
							TimeInfo timeInfo = getAdvTimeInfo(TimeInfo.TIME_KIND.KIND_UTC_TIMEZONE, strAdvInfo);
							//指定日が未来の場合は無視
							Calendar calendarStart = new GregorianCalendar();
							calendarStart.set(timeInfo.iYear, timeInfo.iMonth, timeInfo.iDay, timeInfo.iHour, timeInfo.iMinute);
							//開始時刻＋広告を非表示とする時間(単位:h)
							Calendar calendarEnd = new GregorianCalendar();
							calendarEnd.set(timeInfo.iYear, timeInfo.iMonth, timeInfo.iDay, timeInfo.iHour, timeInfo.iMinute);
							// Example: style 3 with an entry at 10:00 UTC gives an end of 13:00; a
							// current time of 12:30 passes and 13:01 breaks.
							calendarEnd.add(Calendar.HOUR_OF_DAY, iHiddenStyle);
							//現在時刻
							Calendar calendarNow = new GregorianCalendar();
							calendarNow.set(timeInfo_Open.iYear, timeInfo_Open.iMonth, timeInfo_Open.iDay, timeInfo_Open.iHour, timeInfo_Open.iMinute);
							// The entry must have started at or before now and must not have
							// ended.
							if(calendarStart.compareTo(calendarNow) > 0){ break; }
							if(calendarEnd.compareTo(calendarNow) < 0){ break; }			//終了時刻を過ぎている
							//ローカル時刻
							TimeInfo timeInfoLocal = getAdvTimeInfo(TimeInfo.TIME_KIND.KIND_NOW_TIMEZONE, strAdvInfo);
							// Across passing entries the earliest local start is kept, so
							// calendar_AdHidden reports the earliest active suppression.
							if(iOkCount == 0){	//最初の判定
								//これがベースとなる日時となります.
								ret_adHiddenInfo.calendar_AdHidden.set(timeInfoLocal.iYear, timeInfoLocal.iMonth, timeInfoLocal.iDay, timeInfoLocal.iHour, timeInfoLocal.iMinute);
							}else{
								//前に判定した日時より前の日時であれば、その日時を採用する
								boolean bMatch = false;	//前の日時かどうか
								Calendar calendarSet = new GregorianCalendar();		//今回判定する広告非表示の日時
								calendarSet.set(timeInfoLocal.iYear, timeInfoLocal.iMonth, timeInfoLocal.iDay, timeInfoLocal.iHour, timeInfoLocal.iMinute);
								// A later entry replaces the kept time only if it is strictly
								// earlier.
								if(ret_adHiddenInfo.calendar_AdHidden.compareTo(calendarSet) > 0){ bMatch = true; }
								if(bMatch){
									ret_adHiddenInfo.calendar_AdHidden.set(timeInfoLocal.iYear, timeInfoLocal.iMonth, timeInfoLocal.iDay, timeInfoLocal.iHour, timeInfoLocal.iMinute);
								}
							}
						}
						iOkCount++;	//判定処理を実施したかをカウント
					}
					// Only a full pass over every entry sets the hidden flag.
					if(iOkCount == iCheckCount) { ret_adHiddenInfo.bAdHidden = true; }
				}
			}
		} catch (Exception e) {
			//例外が発生した場合は広告の表示・非表示の判定を実施しない
		}

		return ret_adHiddenInfo;

	}
	/**
	 * 「広告を表示しない」判断用の日付指定を取得.
	 * @param activity
	 * @param iCount
	 * @return
	 */
	public static String loadHiddenAdvToday(Activity activity, int iCount){

		// Returns an empty string when the key is missing or the read fails; isHiddenAdv then
		// stops at that index.
		String strDate = "";

		try {

			SharedPreferences pref = getAdSharedPreferences(activity);
			// The key is the prefix plus the index, so index 2 reads "_AdvHiddenDate2".
			strDate = pref.getString(KEY_ADVIEW_HIDDEN_DATE + String.valueOf(iCount), "");

		} catch (Exception e) {}

		return strDate;

	}
	/**
	 * 「広告を表示しない」判断用の日付指定保存
	 * @param activity
	 */
	public static void saveHiddenAdvToday(Activity activity, int iCount, String strToday){

		try {

			// isHiddenAdv passes the value read back through NSDEV_adViewStdActivity._NSDevDecrypt
			// and reads indexes only below the count saved with setHiddenAdvCheckCount.
			SharedPreferences pref = getAdSharedPreferences(activity);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(KEY_ADVIEW_HIDDEN_DATE + String.valueOf(iCount), strToday);
			editor.commit();

		} catch (Exception e) {}

	}
	/**
	 * 広告を表示しない判断用の日付判定用に必要な日付を取得する.<br>
	 * @return 現在のローカルタイム＋UTCタイム＋表示用の時刻で１つの文字列で返す
	 */
	public static String getAdvTodayInfo(){

		//★保存用のデータ
		//	現在時刻:12桁で年月日時分で作成し、それをUTC時刻に変更と、正式表示用の時刻をローカル時刻で取得する.
		//・現在時刻を取得
		Calendar calNow = new GregorianCalendar();
		// Human-readable form in the default locale: medium date and short time.
		String stDateDispNow = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(calNow.getTime());
		// Local time as 12 digits, with the month taken from Calendar.MONTH.
		String strNowDate = getYMDHM(calNow);
		//・UTC時間を取得
		calNow.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Changing the time zone of the same calendar recomputes the fields for the same instant,
		// giving the matching UTC digits.
		String strNowDateUTC = getYMDHM(calNow);

		//★現在時刻
		//	現在時刻(12)＋UTC(12)+表示用(文字列)で１つの文字列にする
		String strAdvInfo = strNowDate + strNowDateUTC + stDateDispNow;

		// Layout: characters 0 to 11 are local, 12 to 23 are UTC, and 24 onward is the display
		// text; getAdvTimeInfo and getAdvDispToday depend on these offsets.
		return strAdvInfo;

	}
	/**
	 * 「広告を表示しない」判断用の日付指定から表示用の日時を取得
	 * @param strHiddenDate	各日付の文字列（全体）
	 */
	public static String getAdvDispToday(String strHiddenDate){

		String strDate = "";
		try {
			// Drops the two 12-digit parts; a null input or one shorter than 24 characters throws
			// and yields an empty string.
			strDate = strHiddenDate.substring(24);
		} catch (Exception e) {	}

		return strDate;

	}
	/**
	 * 判定用の時刻情報及びローカルタイムとＵＴＣ時間の情報を取得する
	 * @param iType	TimeInfo.TIME_KIND.KIND_NOW_TIMEZONEで現在のタイムゾーン、TimeInfo.TIME_KIND.KIND_UTC_TIMEZONEでUTC時間を取得
	 * @param strDateInfo	getAdvTodayInfo()で取得した時刻情報をしてい。
	 * @return	時刻情報
	 */
	private static TimeInfo getAdvTimeInfo(int iType, String strDateInfo){

		// Every field starts at 0, and an exception part-way through leaves the remaining fields
		// at 0, which callers detect through iYMD.
		TimeInfo ret_TimeInfo = new TimeInfo();

		try {

			String strTimeInfo = "";
			switch(iType){
			// Any unknown iType falls through to the local-time slice.
			default:
			case TimeInfo.TIME_KIND.KIND_NOW_TIMEZONE:
				ret_TimeInfo.iTimeKind = TimeInfo.TIME_KIND.KIND_NOW_TIMEZONE;
				strTimeInfo = strDateInfo.substring(0, 12);
				break;
			case TimeInfo.TIME_KIND.KIND_UTC_TIMEZONE:
				ret_TimeInfo.iTimeKind = TimeInfo.TIME_KIND.KIND_UTC_TIMEZONE;
				strTimeInfo = strDateInfo.substring(12, 24);
				break;
			}

			// iYMD packs year, month index and day into one integer, used only for equality and
			// non-zero checks.
			ret_TimeInfo.iYMD = Nsdev_stdCommon.NSDNumeric.ToInt(strTimeInfo.substring(0, 8));
			ret_TimeInfo.iYear = Nsdev_stdCommon.NSDNumeric.ToInt(strTimeInfo.substring(0, 4));
			ret_TimeInfo.iMonth = Nsdev_stdCommon.NSDNumeric.ToInt(strTimeInfo.substring(4, 6));
			ret_TimeInfo.iDay = Nsdev_stdCommon.NSDNumeric.ToInt(strTimeInfo.substring(6, 8));
			ret_TimeInfo.iHour = Nsdev_stdCommon.NSDNumeric.ToInt(strTimeInfo.substring(8, 10));
			// Takes the rest of the 12-digit slice, which is the two minute digits.
			ret_TimeInfo.iMinute = Nsdev_stdCommon.NSDNumeric.ToInt(strTimeInfo.substring(10));

		} catch (Exception e) {}

		return ret_TimeInfo;

	}
	/**
	 * The month is Calendar.MONTH, which is zero-based, so parsed values round-trip through
	 * Calendar.set without adjustment.
	 */
	private static String getYMDHM(Calendar cal){			
		String strRet = 
			String.format("%04d", cal.get(Calendar.YEAR)) +		//年
			String.format("%02d", cal.get(Calendar.MONTH)) + 	//月
			String.format("%02d", cal.get(Calendar.DATE)) +		//日
			String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) +//時
			String.format("%02d", cal.get(Calendar.MINUTE)) +	//分
			"";
		return strRet;
	}
	/**
	 * Numeric fields parsed from one 12-digit slice of the snapshot string; all stay 0 when
	 * parsing fails.
	 */
	private static class TimeInfo {
		/**
		 * 現在のローカル時間とUTC時間の種類
		 */
		int iTimeKind = 0;	
		int iYMD = 0;		//年月日を数値に
		int iYear = 0;		//年
		int iMonth = 0;		//月
		int iDay = 0;		//日
		int iHour = 0;		//時
		int iMinute = 0;	//分
		/**
		 * Selects which 12-digit slice getAdvTimeInfo reads.
		 */
		static class TIME_KIND {
			static final int KIND_NOW_TIMEZONE = 0;			//現在の時間(タイムゾーンに依存)
			static final int KIND_UTC_TIMEZONE = 1;			//UTC時間
		}
	}
	/**
	 * インタースティシャル広告作成.
	 * 	インタースティシャル広告を作成する
	 * 	この関数を呼んだ時にインタースティシャル広告が読み込まれる
	 * 	広告を閉じた時に再度読み込む
	 * 	※広告を読み込み、表示までにはリクエスト待ちや、
	 * 		通信環境による読み込み処理を伴うために、表示が完了しない時がある.
	 * @param activity					使用アクティビティ
	 * @param adRequest					呼び出し広告リクエスト
	 * @param InterstitialAdUnitId		インタースティシャル広告のユニットID
	 * @return インタースティシャル広告
	 */
	public static InterstitialAd CreateInterstitialAd_reload(@NonNull final Activity activity, @NonNull final AdRequest adRequest, @NonNull final String InterstitialAdUnitId){

		//広告の作成
		InterstitialAd interstitialAd = new InterstitialAd(activity);

		// Not gated by the display counter, and this ad never finishes the Activity or changes the
		// volume.
		interstitialAd.setAdUnitId(InterstitialAdUnitId);
		interstitialAd.loadAd(adRequest);
		// Reloading the same request on close lets the same object be shown again later.
		interstitialAd.setAdListener(new AdListener(){
			public void onAdOpened(){}
			//広告が閉じた時の処理
			public void onAdClosed(){
				interstitialAd.loadAd(adRequest);		//広告リクエスト
			}
		});

		return interstitialAd;

	}
	
	//ボリューム系
	private static boolean bMuteOk = false;		//広告再生時のボリュームをオフにする
	/**
	 * The music-stream volume saved when a muted ad opens and restored when it closes; one slot is
	 * shared by all ads.
	 */
	private static int iVolume_STREAM_MUSIC = 0;
	/**
	 * 広告を表示する間隔（n回に1回表示）の初期値
	 * 	<p>
	 * 	広告の表示回数カウント<br>
	 * 	指定回数n回分の呼び出しで 一回広告を出す<br>
	 * 	0の場合は常に表示<p>
	 */
	private static final int ADVIEW_OPEN_COUNT = 5;
	/**
	 * Current display threshold used by IsAdvOpen, IsNowPlayAdvOpen and setMaxAdvCount; it is not
	 * persisted, so it returns to 5 in a new process.
	 */
	private static int ADVIEW_OPEN_SETCOUNT = ADVIEW_OPEN_COUNT;	//広告表示回数
	/**
	 * The rewarded thresholds are only read and written through getAdOpenSetCount and
	 * setAdOpenSetCount.
	 */
	private static int ADVIEW_REWARDED_OPEN_COUNT = 1;		//リワード/ビデオ広告表示回数
	private static int ADVIEW_REWARDED_OPEN_SETCOUNT = ADVIEW_REWARDED_OPEN_COUNT;	//リワード/ビデオ広告表示回数
	/**
	 * インタースティシャル広告の表示する間隔の回数を広告作成と同時に設定する
	 *
	 * @param activity
	 * @param adRequest
	 * @param InterstitialAdUnitId
	 * @param bMuteInterstitialAd	AD表示時にMuteSetOnの設定
	 * @param _AdvCount	MaxIndex
	 * @param _bInterstitialAd_AdClosedFinish 広告を閉じた時にActivityを終了する
	 * @return
	 */
	public static InterstitialAd CreateInterstitialAd(Activity activity, AdRequest adRequest, String InterstitialAdUnitId, boolean bMuteInterstitialAd, int _AdvCount, boolean _bInterstitialAd_AdClosedFinish) {
		// These static settings also apply to ads created later and to the helpers that finish the
		// Activity.
		bMuteOk = bMuteInterstitialAd;
		ADVIEW_OPEN_SETCOUNT = _AdvCount;
		bInterstitialAd_AdClosedFinish = _bInterstitialAd_AdClosedFinish;
		//広告の作成
		return CreateInterstitialAd(activity, adRequest, InterstitialAdUnitId);
	}
	/**
	 * インタースティシャル広告の表示する間隔の回数を広告作成と同時に設定する
	 * 
	 * @param activity
	 * @param adRequest
	 * @param InterstitialAdUnitId
	 * @param bMuteInterstitialAd	AD表示時にMuteSetOnの設定
	 * @param _AdvCount	MaxIndex
	 * @return
	 */
	public static InterstitialAd CreateInterstitialAd(Activity activity, AdRequest adRequest, String InterstitialAdUnitId, boolean bMuteInterstitialAd, int _AdvCount) {
		// Leaves the finish-on-close flag at whatever value was last set.
		bMuteOk = bMuteInterstitialAd;
		ADVIEW_OPEN_SETCOUNT = _AdvCount;
		//広告の作成
		return CreateInterstitialAd(activity, adRequest, InterstitialAdUnitId);
	}
	/**
	 * インタースティシャル広告作成.
	 *     インタースティシャル広告を作成する
	 *     この関数を呼んだ時にインタースティシャル広告が読み込まれる
	 *     ※広告を読み込み、表示までにはリクエスト待ちや、
	 *         通信環境による読み込み処理を伴うために、表示が完了しない時がある.
	 *
	 * @param activity					使用アクティビティ
	 * @param adRequest					呼び出し広告リクエスト
	 * @param InterstitialAdUnitId		インタースティシャル広告のユニットID
	 * @param bMuteInterstitialAd AD表示時にMuteSetOnの設定
	 * @return インタースティシャル広告
	 */
	public static InterstitialAd CreateInterstitialAd(Activity activity, AdRequest adRequest, String InterstitialAdUnitId, boolean bMuteInterstitialAd) {
		// Only the mute flag changes; the threshold and finish flag keep their current values.
		bMuteOk = bMuteInterstitialAd;
		//広告の作成
		return CreateInterstitialAd(activity, adRequest, InterstitialAdUnitId);
	}
	/**
	 * Records whether the last gated create actually built an ad; the check-and-show helpers use
	 * it to decide whether to force the counter to its maximum.
	 */
	private static boolean bLoadOk_InterstitialAd = true;
	/**
	 * インタースティシャル広告作成.
	 * 	広告表示回数を満たしていない場合はnullを返す
	 * @param activity					使用アクティビティ
	 * @param adRequest					呼び出し広告リクエスト
	 * @param InterstitialAdUnitId		インタースティシャル広告のユニットID
	 * @return インタースティシャル広告
	 */
	public static InterstitialAd CreateInterstitialAd(final Activity activity, AdRequest adRequest, String InterstitialAdUnitId){

		//広告表示確認
		final InterstitialAd interstitialAd;
		// Peeks at the counter without changing it, so an ad is loaded only when the next
		// IsAdvOpen call will allow it.
		if(IsNowPlayAdvOpen(activity) == true){
			bLoadOk_InterstitialAd = true;

			//広告の作成
			interstitialAd = new InterstitialAd(activity);

			interstitialAd.setAdUnitId(InterstitialAdUnitId);
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener(){
				// With muting on, the current music volume is saved and then set to 0 while the ad
				// plays.
				public void onAdOpened(){
					//広告を再生
					if(bMuteOk){
						AudioManager am  = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
						iVolume_STREAM_MUSIC = am.getStreamVolume(AudioManager.STREAM_MUSIC);		//現在のボリューム値を保持
						am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);						//ボリュームを0にする
					}
				}
				//広告が閉じた時の処理
				public void onAdClosed(){
					//ボリューム設定を戻す
					if(bMuteOk){
						AudioManager am  = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
						// Restores the volume saved in onAdOpened.
						am.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
					}

					// When the flag is set, closing the ad runs the hook and ends the Activity,
					// which completes the finish or return flow that showed the ad.
					if(bInterstitialAd_AdClosedFinish == true){
						if(beforeFinish != null){
							beforeFinish.beforeFinishCall();
						}
						thisfinish(activity);
					}

				}
			});

		}else{
			// Returns null so callers fall back to finishing without an ad.
			bLoadOk_InterstitialAd = false;
			interstitialAd = null;
		}

		return interstitialAd;

	}

	/**
	 * True by default; only the six-argument CreateInterstitialAd changes it.
	 */
	private static boolean bInterstitialAd_AdClosedFinish = true;	//広告閉じたらActivityを終了する

	/**
	 * インタースティシャル広告作成.
	 * 	インタースティシャル広告を作成する
	 * 	広告は読み込むだけして、表示しない
	 * @param activity					使用アクティビティ
	 * @param adRequest					呼び出し広告リクエスト
	 * @param InterstitialAdUnitId		インタースティシャル広告のユニットID
	 * @param bMuteonInterstitialAd		AD表示時にMuteSetOnの設定
	 * @return インタースティシャル広告
	 */
	public static InterstitialAd setCreateInterstitialAd(final Activity activity, AdRequest adRequest, String InterstitialAdUnitId, boolean bMuteonInterstitialAd){
		// Loads without checking the counter, and closing the ad only restores the volume without
		// finishing the Activity.
		bMuteOk = bMuteonInterstitialAd;
		//広告の作成
		final InterstitialAd interstitialAd = new InterstitialAd(activity);

		interstitialAd.setAdUnitId(InterstitialAdUnitId);
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener(){
			public void onAdOpened(){
				//広告を再生
				if(bMuteOk){
					AudioManager am  = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
					iVolume_STREAM_MUSIC = am.getStreamVolume(AudioManager.STREAM_MUSIC);		//現在のボリューム値を保持
					am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);						//ボリュームを0にする
				}
				super.onAdOpened();
			}
			//広告が閉じた時の処理
			public void onAdClosed(){
				//ボリューム設定を戻す
				if(bMuteOk){
					AudioManager am  = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
					am.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
				}
				super.onAdClosed();
			}
		});

		return interstitialAd;
		
	}
	/**
	 * Optional hook called just before every thisfinish call here; null skips it.
	 */
	public static Beforefinish beforeFinish = null;
	public interface Beforefinish {
		abstract void beforeFinishCall();
	}

	/**
	 * Read by thisfinish on API 21 and later to choose between removing the task and a plain
	 * finish.
	 */
	public static boolean _finishAndRemoveTask = true;	//このActivityを終了する時に、全履歴の削除を行う・行わない
	/**
	 * アプリ終了メッセージ.
	 * 	OKで広告が読み込み済みなら広告を表示し、表示しない時はactivityを終了する.
	 * 
	 * @param activity		使用アクティビティ
	 * @param interstitialAd	インタースティシャル広告(nullの場合は表示されない)
	 * @param Id_MSG_Title	メッセージタイトル（R.string.***）
	 */ 
	public static void finishmessage(final Activity activity, final InterstitialAd interstitialAd, int Id_MSG_Title) {
		// The OK button tries to show the ad and finishes otherwise; Cancel and a back-press only
		// close the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		//TITLE設定
		alertDialog.setTitle(Id_MSG_Title);
		alertDialog.setMessage(activity.getString(R.string.msg_stdad_finish));
		alertDialog.setPositiveButton(activity.getString(R.string.msg_stdad_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				boolean bOpen = false;

				// Shows the ad only if one was passed, suppression is not active and loading has
				// finished; the display counter is not consulted.
				if (interstitialAd != null) {
					if ((isHiddenAdv(activity).bAdHidden) == false) {
						if (interstitialAd.isLoaded() == true) {
							interstitialAd.show();
							bOpen = true;
						}
					}
				}
				// When an ad is shown, finishing is left to the ad's close listener.
				if (bOpen == false) {
					if(beforeFinish != null){
						beforeFinish.beforeFinishCall();
					}
					thisfinish(activity);
				}

			}
		});
		// The empty handler just dismisses the dialog and leaves the Activity running.
		alertDialog.setNegativeButton(activity.getString(R.string.msg_stdad_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//キャンセル時の処理
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.create().show();

	}
	/**
	 * 自動で広告を表示して、表示できなかった場合はアプリを終了する.
	 * nsdev_AdView.CreateInterstitialAd()で作成した広告を渡す
	 * 
	 * @param activity		使用アクティビティ
	 * @param interstitialAd	インタースティシャル広告
	 */
	public static void finishNoMessage(final Activity activity, final InterstitialAd interstitialAd) {

		// Same decision as the finishmessage OK button, with no dialog.
		boolean bOpen = false;

		if (interstitialAd != null) {
			if ((isHiddenAdv(activity).bAdHidden) == false) {
				if (interstitialAd.isLoaded() == true) {
					interstitialAd.show();
					bOpen = true;
				}
			}
		}
		if (bOpen == false) {
			if(beforeFinish != null){
				beforeFinish.beforeFinishCall();
			}
			thisfinish(activity);
		}

	}
	/**
	 * 戻る時のメッセージを表示し、広告表示回数を満たしていれば広告を表示する.
	 * 	広告を表示しない時はactivityを終了する
	 * 
	 * @param activity	使用アクティビティ
	 * @param interstitialAd	インタースティシャル広告
	 * @param Id_MSG_Title	メッセージタイトル
	 */ 
	@SuppressWarnings("deprecation")
	public static void returnmessage_CheckAndShowAdv(final Activity activity, final InterstitialAd interstitialAd, int Id_MSG_Title) {
		// The OK button runs the counter-gated check; Cancel leaves the Activity open.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		//TITLE設定
		alertDialog.setTitle(Id_MSG_Title);
		alertDialog.setMessage(activity.getString(R.string.msg_stdad_ret));
		alertDialog.setPositiveButton(activity.getString(R.string.msg_stdad_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				//ここに広告表示処理
				boolean bOpen = false;

				// Suppression is checked first, so the counter is not advanced while ads are
				// hidden.
				if((isHiddenAdv(activity).bAdHidden) == false){
					// IsAdvOpen increments and saves the counter on each call, resetting it to 0
					// when the threshold is reached.
					if(IsAdvOpen(activity)){			//広告表示回数を満たしているか
						if(interstitialAd != null && interstitialAd.isLoaded() == true){
							interstitialAd.show();
							bOpen = true;
						}else{
							//次回に広告を表示できるように表示回数を最大にする
							if(bLoadOk_InterstitialAd == true){
								// Example with threshold 5: this saves 5, so the next IsAdvOpen
								// gives 6, which is at or above 5 and returns true, and
								// IsNowPlayAdvOpen also lets the next create load an ad.
								setMaxAdvCount(activity);
							}
						}
					}
				}

				// Not showing an ad ends the Activity at once.
				if(bOpen == false){

					if(beforeFinish != null){
						beforeFinish.beforeFinishCall();
					}
					thisfinish(activity);
				}

			}
		});
		alertDialog.setNegativeButton(activity.getString(R.string.msg_stdad_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//キャンセル時の処理
			}
		});

		alertDialog.setCancelable(true);
		alertDialog.create().show();

	}
	/**
	 * Confirmation dialog that only finishes the Activity on OK, with no ad logic.
	 */
	public static void returnmessage_NotAdv(final Activity activity, int Id_MSG_Title) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		//TITLE設定
		alertDialog.setTitle(Id_MSG_Title);
		alertDialog.setMessage(activity.getString(R.string.msg_stdad_ret2));
		alertDialog.setPositiveButton(activity.getString(R.string.msg_stdad_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(beforeFinish != null){
					beforeFinish.beforeFinishCall();
				}
				thisfinish(activity);
			}
		});
		alertDialog.setNegativeButton(activity.getString(R.string.msg_stdad_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//キャンセル時の処理
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.create().show();
	}
	/**
	 * メッセージを表示しないで、広告表示回数を満たしていれば広告を表示する.
	 * 	広告を表示しない時はactivityを終了する
	 * 
	 * @param activity			使用アクティビティ
	 * @param interstitialAd	インタースティシャル広告
	 */ 
	public static void finishNoMessage_CheckAndShowAdv(final Activity activity, final InterstitialAd interstitialAd) {
		//ここに広告表示処理
		boolean bOpen = false;

		// Same flow as the returnmessage_CheckAndShowAdv OK button, with no dialog.
		if((isHiddenAdv(activity).bAdHidden) == false){
			if(IsAdvOpen(activity)){			//広告表示回数を満たしているか
				if(interstitialAd != null && interstitialAd.isLoaded() == true){
					interstitialAd.show();
					bOpen = true;
				}else{
					//次回に広告を表示できるように表示回数を最大にする
					if(bLoadOk_InterstitialAd == true){
						setMaxAdvCount(activity);
					}
				}
			}
		}

		if(bOpen == false){
			if(beforeFinish != null){
				beforeFinish.beforeFinishCall();
			}
			thisfinish(activity);
		}

	}

	/**
	 * Finish confirmation with no ad; only OK ends the Activity.
	 */
	public static void finishmessage_NotAdv(final Activity activity, int Id_MSG_Title) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		//TITLE設定
		alertDialog.setTitle(Id_MSG_Title);
		alertDialog.setMessage(activity.getString(R.string.msg_stdad_finish));
		alertDialog.setPositiveButton(activity.getString(R.string.msg_stdad_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(beforeFinish != null){
					beforeFinish.beforeFinishCall();
				}
				thisfinish(activity);
			}
		});
		alertDialog.setNegativeButton(activity.getString(R.string.msg_stdad_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//キャンセル時の処理
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.create().show();
	}
	/**
	 * Runs the hook and finishes immediately, with no dialog and no ad.
	 */
	public static void finishNoMessage_NotAdv(final Activity activity) {
		if(beforeFinish != null){
			beforeFinish.beforeFinishCall();
		}
		thisfinish(activity);
	}

	/**
	 * Keys inside the shared preferences file from getAdSharedPreferences; the hidden-date key
	 * gets an index appended.
	 */
	private static final String KEY_COUNT = "AdvCount";
	private static final String KEY_COUNT_REWARDED = "AdvRewardedCount";
	private static final String KEY_ADVIEWINFO = "_AdviewInfo";
	private static final String KEY_ADVIEW_HIDDEN_COUNT = "_AdvHiddenCount";		//広告を非表示にする日付指定の数
	private static final String KEY_ADVIEW_HIDDEN_DATE = "_AdvHiddenDate";			//広告を非表示にする日付を指定
	private static final String KEY_ADVIEW_HIDDEN_STYLE = "_AdvHiddenStyle";		//広告を非表示にする時の判定方法

	/**
	 * 広告表示カウントの確認.
	 * 	呼び出し毎にカウントをインクリメントし、
	 * 	広告表示回数に達したら広告を表示してカウントを0に戻す
	 *
	 * @return  true:広告を表示する false:広告は表示しない
	 */
	public static boolean IsAdvOpen(Activity activity){

		// Example with threshold 5: stored 3 becomes 4 and returns false; stored 4 becomes 5,
		// returns true and saves 0.
		SharedPreferences pref = getAdSharedPreferences(activity);
		int currentCount = pref.getInt(KEY_COUNT, 0);
		boolean bAdvOpenOk = false;

		//インクリメントするかどうか
		currentCount++;
		// A threshold of 0 or 1 makes every call return true.
		if(currentCount >= ADVIEW_OPEN_SETCOUNT){
			bAdvOpenOk = true;		//広告は表示する
			currentCount = 0;
		}

		//保存
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(KEY_COUNT, currentCount);
		editor.commit();
		return bAdvOpenOk;		//広告を表示する時はtrue

	}
	//強制的に広告表示
	public static void setMaxAdvCount(Activity activity){

		// Saves the threshold itself, so the next increment always reaches it.
		SharedPreferences pref = getAdSharedPreferences(activity);
		//保存
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(KEY_COUNT, ADVIEW_OPEN_SETCOUNT);
		editor.commit();

	}

	/**
	 * 広告表示カウントの確認.
	 * 	広告表示回数を超えたかの判断にのみ作用する
	 * @return
	 */
	private static boolean IsNowPlayAdvOpen(Activity activity){

		// Read-only counterpart of IsAdvOpen: stored 4 with threshold 5 gives true without saving
		// anything.
		boolean bAdvOpenOk = false;
		int currentCount = 0;

		SharedPreferences pref = getAdSharedPreferences(activity);
		currentCount = pref.getInt(KEY_COUNT, 0);
		++currentCount;
		if(currentCount >= ADVIEW_OPEN_SETCOUNT){
			bAdvOpenOk = true;
		}

		return bAdvOpenOk;

	}
	/**
	 * 広告関連の設定値の保存場所を取得する.
	 * 	パッケージ名 + _AdviewInfo で保存している
	 * @param activity
	 * @return
	 */
	public static SharedPreferences getAdSharedPreferences(Activity activity){
		// Private mode, so only this app can read the counter, style and suppression entries.
		return activity.getSharedPreferences(getAdSharedPreferencesName(activity), Context.MODE_PRIVATE);
	}
	/**
	 * 広告関連の設定値の保存場所名称を取得する.
	 * 	パッケージ名 + _AdviewInfo で保存している
	 * @param activity
	 * @return
	 */
	public static String getAdSharedPreferencesName(Activity activity){
		// The file name is the package name followed by "_AdviewInfo".
		return activity.getPackageName() + KEY_ADVIEWINFO;

	}
	/**
	 * 広告表示回数のキー値を取得.
	 * @param AdStyle　広告のスタイル
	 * @return 広告の表示回数保存キー値
	 */
	public static String getAdKeyName(nsdev_AdCommon.NSDEV_AD_STYLE AdStyle){

		// The default label falls into the Unknown case, so any style other than the two ad kinds
		// yields an empty key.
		switch (AdStyle){
		default:
		case Unknown:return "";		//未指定
		case InterstitialAd:return KEY_COUNT; //インタースティシャル広告
		case Rewarded:return KEY_COUNT_REWARDED;	//報酬型広告
		}

	}

	public static int getAdOpenSetCount(nsdev_AdCommon.NSDEV_AD_STYLE AdStyle){
		int retCount = 0;

		// Styles with no matching case return 0.
		switch (AdStyle){
		case InterstitialAd:retCount = ADVIEW_OPEN_SETCOUNT; break; //インタースティシャル広告
		case Rewarded:retCount = ADVIEW_REWARDED_OPEN_SETCOUNT; break;	//報酬型広告
		}

		return retCount;
	}
	/**
	 * Styles with no matching case are ignored; the new value lasts only for the current process.
	 */
	public static void setAdOpenSetCount(nsdev_AdCommon.NSDEV_AD_STYLE AdStyle, int iCount){
		switch (AdStyle){
		case InterstitialAd:ADVIEW_OPEN_SETCOUNT = iCount; break; //インタースティシャル広告
		case Rewarded:ADVIEW_REWARDED_OPEN_SETCOUNT = iCount; break;	//報酬型広告
		}
	}
	/**
	 * Callback set for maio ad events keyed by zone ID, covering initialization, availability,
	 * failure, playback, close and click.
	 */
	public interface NSDevMaioAdsListener {
		/**
		 * onInitialized 初期化完了通知
		 */
		void onInitialized();

		/**
		 * onChangedCanShow 広告の配信可能状態変更通知
		 * @param zoneId ゾーンID
		 * @param newValue 変更結果
		 */
		void onChangedCanShow(String zoneId, boolean newValue);
		/**
		 * onFailed 失敗通知
		 * @param reason 失敗理由
		 * @param zoneId ゾーンID
		 */
		void onFailed(FailNotificationReason reason, String zoneId);
		/**
		 * onOpenAd 広告を開いた時に呼ばれる
		 * @param zoneId ゾーンID
		 */
		void onOpenAd(String zoneId);
		/**
		 * onClosedAd 広告を閉じた時に呼ばれる
		 * @param zoneId ゾーンID
		 */
		void onClosedAd(String zoneId);

		/**
		 * onStartedAd 広告を開始
		 * @param zoneId ゾーンID
		 */
		void onStartedAd(String zoneId);

		/**
		 * onFinishedAd 広告終了時
		 * @param lastPlaybackSeconds
		 * @param skipped スキップした場合 true
		 * @param rewards 報酬
		 * @param zoneId ゾーンID
		 */
		void onFinishedAd(int lastPlaybackSeconds, boolean skipped, int rewards, String zoneId);

		/**
		* onClickedAd 広告クリックを通知
		* @param zoneId ゾーンID
		*/
		void onClickedAd(String zoneId);
	}


	/**
	 * この広告の設定値を読み込む.
	 * @param strKey
	 * @param strDefault
	 * @return
	 */
	public static String LoadAdInfo(Activity activity, String strKey, String strDefault){
		// Returns an empty string on an exception rather than strDefault; strDefault is used only
		// when the key is absent.
		String strRet = "";
		try {
			SharedPreferences pref = getAdSharedPreferences(activity);
			strRet = pref.getString(strKey, strDefault);
		} catch (Exception e) {
		}
		return strRet;
	}
	/**
	 * この広告の設定値を保存する.
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveAdInfo(Activity activity, String key, String value){
		// Wraps the single pair in one-element arrays for the array overload.
		return saveAdInfo(activity, new String[]{key}, new String[]{value});
	}
	/**
	 * The arrays are matched by index; a value array shorter than the key array throws before
	 * commit, so nothing is saved and false is returned.
	 */
	public static boolean saveAdInfo(Activity activity, String strKeyData[], String strUserData[]){
		boolean bRet = false;
		try {
			SharedPreferences pref = getAdSharedPreferences(activity);
			SharedPreferences.Editor editor = pref.edit();
			for(int iCount = 0; iCount < strKeyData.length; iCount++){
				editor.putString(strKeyData[iCount], strUserData[iCount]);
			}
			editor.commit();
			bRet = true;
		} catch (Exception e) {
			//保存できなかったエラー処理
		}
		return bRet;
	}
	/**
	 * Runs after the beforeFinish hook in each path here that ends the Activity.
	 */
	private static void thisfinish(final Activity activity){
		// finishAndRemoveTask exists only from API 21, so older devices always use finish.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//設定によりタスクごと終了する
			if(_finishAndRemoveTask == true){
				activity.finishAndRemoveTask();
			}else{
				activity.finish();
			}
		}else{
			activity.finish();
		}
	}

}
