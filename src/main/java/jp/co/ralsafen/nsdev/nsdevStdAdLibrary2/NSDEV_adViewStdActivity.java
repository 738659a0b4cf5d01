/*
 * Base Activity that sets up banner and interstitial ads and menus through the nsdev_AdCommon and
 * nsdev_AdView helpers, counts how often each ad style has been opened in SharedPreferences, and
 * includes a layered string cipher. Subclasses fill _nsdev_std_info through the setters before
 * onCreate runs, and every lifecycle, key and menu callback then passes that object and
 * _activity_info to the helpers. The banner is hidden, destroyed and rebuilt across
 * onActivityResult, _setBannerViewGone and onStart, with _adView1 == null as the signal to
 * rebuild. _NSDevEncrypt wraps a string in 3 to 7 layers, each with a randomly chosen cipher and a
 * random 64-character key stored in that layer's header, and _NSDevDecrypt removes them outermost
 * first.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//クラス：NSDEV_adViewStdActivity
public class NSDEV_adViewStdActivity extends Activity
{
	//params
	public static class NSDEV_MENU_BUTTON_OPEN_STYLE
	{
		public static final int OPEN_STYLE_CONTEXT = 0;	/*		コンテキストメニュー		*/
		public static final int OPEN_STYLE_OPTIONS = 1;	/*		オプションメニュー		*/
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	public nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();				//Ad広告・その他まとめ
	/**
	 * Filled in onCreate with this activity as both activity and context, then passed together
	 * with _nsdev_std_info to every nsdev_AdCommon helper call.
	 */
	public nsdev_AdCommon.NSDEV_ACTIVITY_INFO _activity_info = new nsdev_AdCommon.NSDEV_ACTIVITY_INFO();		//アクティビティ関連まとめ
	private boolean _bfinish = false;
	/**
	 * Optional callback run before shutdown, from finishActivity and from the return and end menu
	 * items in onOptionsItemSelected.
	 */
	public BeforeAllfinish beforeAllfinish = null;

	/**
	 * The setters below only write into _nsdev_std_info, which onCreate reads, so they must be
	 * called before onCreate runs to affect setup.
	 */
	public void setAdDebug(boolean bvalue) { _nsdev_std_info._bDebug = bvalue; }
	public void setAdActivityID(int iActivityID) { _nsdev_std_info._ActivityID = iActivityID; }
	public int getAdActivityID() { return _nsdev_std_info._ActivityID; }
	public void InitAd(boolean bInitAd) { _nsdev_std_info._bInitAd = bInitAd; }
	public void setAdadmobID(int admob_ID) { _nsdev_std_info._admob_ID = admob_ID; }
	public void setAdViewID(int adView_ID) { _nsdev_std_info._adView_ID = adView_ID; }
	public void bInterstitialAd(boolean bInterstitialAd) { _nsdev_std_info._interstitialad._bInterstitialAd = bInterstitialAd; }
	public void setAdBannerAdLinearLayoutID(int lladView_ID) { _nsdev_std_info._lladView_ID = lladView_ID; }
	/**
	 * The one-argument form always uses AdSize.SMART_BANNER; the overload below takes an explicit
	 * size.
	 */
	public void setAdBannerAdID(int bannerAdID)
	{
		_nsdev_std_info._bannerad._BannerAd_ID = bannerAdID;
		_nsdev_std_info._bannerad._BannerAd_AdSize = AdSize.SMART_BANNER;
	}
	public void setAdBannerAdID(int bannerAdID, AdSize bannerAd_AdSize)
	{
		_nsdev_std_info._bannerad._BannerAd_ID = bannerAdID;
		_nsdev_std_info._bannerad._BannerAd_AdSize = bannerAd_AdSize;
	}
	/**
	 * StyleON makes onCreate load the banner without checking the stored hidden-ads setting, and
	 * _setBannerViewGone ignores it because it acts only on StyleAuto.
	 */
	public void setAdBannerAdOn() { _nsdev_std_info._bannerad._DispStyle = nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleON; }	//常に表示
	public void setAdInterstitialAdID(int interstitialAdID) { _nsdev_std_info._interstitialad._InterstitialAd_ID = interstitialAdID; }
	public void setAdInterstitialAdID(int interstitialAdID, boolean bInterstitialAd_Mute, boolean bInterstitialAd_CloseActivity)
	{
		_nsdev_std_info._interstitialad._InterstitialAd_ID = interstitialAdID;
		_nsdev_std_info._interstitialad._bInterstitialAd_Mute = bInterstitialAd_Mute;
		_nsdev_std_info._interstitialad._bInterstitialAd_CloseActivity = bInterstitialAd_CloseActivity;
	}
	public void InterstitialAdCount(int InterstitialAdCount) { _nsdev_std_info._interstitialad._InterstitialAdCount = InterstitialAdCount; }
	public void setAdMenuID(int menu_SET_ID) { _nsdev_std_info._iMenuID = menu_SET_ID; }
	public void menuAdClickEnd(boolean bMenuClickEnd) { _nsdev_std_info._bMenuClickEnd = bMenuClickEnd; }
	public void menuAdNotOpen(boolean bMenuNotOpen) { _nsdev_std_info._bMenuNotOpen = bMenuNotOpen; }
	public void setAdMenuNotOpenMsg(String sMenuNotOpenMsg) { _nsdev_std_info._sMenuNotOpenMsg = sMenuNotOpenMsg; }
	public void setAppNameID(int app_name_string_ID) { _nsdev_std_info._app_name_string_ID = app_name_string_ID; }
	/**
	 * Test device IDs are appended without duplicate checks, so an ID added twice is listed twice.
	 */
	public void _addTestDeviceAd(String device_id) { _nsdev_std_info._arrayListTestDevice.add(device_id); }
	public void _addTestDeviceAd(String[] device_id)
	{
		for (int i = 0; i < device_id.length; i++) { _nsdev_std_info._arrayListTestDevice.add(device_id[i]); }
	}

	//オーバーライド
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// These must be set before the Initialize call, which receives _activity_info.
		_activity_info.activity = this;
		_activity_info.context = this;
		_activity_info.bfinish = false;
		nsdev_AdCommon.onCreate_Ad_Initialize(_activity_info, _nsdev_std_info);

		// A count of zero or less is treated as unset and replaced by the value nsdev_AdCommon
		// reads for this activity.
		if (_nsdev_std_info._iAdHiddenCheckCount <= 0) { _nsdev_std_info._iAdHiddenCheckCount = nsdev_AdCommon.getAdHiddenCheckCount(_activity_info); }
		boolean bAdCheck;
		//広告・バナー表示判断
		switch (_nsdev_std_info._bannerad._DispStyle)
		{
			case nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleOFF:	//表示しない
				bAdCheck = false;
				break;
			case nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleAuto:	//既定：広告非表示の設定を確認する
				// Auto shows ads unless nsdev_AdView reports that the user has hidden them.
				bAdCheck = !(nsdev_AdView.isHiddenAdv(_activity_info.activity).bAdHidden);
				break;
			case nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleON:	//常に表示
				bAdCheck = true;
				break;
			// Unknown style values are treated like StyleON, so ads load.
			default:
				bAdCheck = true;
		}

		// Worked cases: StyleOFF gives bAdCheck false and hides the banner; StyleAuto with ads
		// hidden does the same; StyleON, or Auto with ads not hidden, loads the ad. No ad request
		// is made on the hide path.
		if ((!(bAdCheck)) && !(_nsdev_std_info._bannerad._DispStyle == nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleON))
		{
			// Passes false, so the banner view is only hidden and not destroyed here.
			_setBannerViewGone(false);
		}
		else
		{
			// The same request is reused for the interstitial below.
			AdRequest adRequest = nsdev_AdCommon.onCreate_Ad_loadAd(_activity_info, _nsdev_std_info);

			//インタースティシャル
			if (bAdCheck)
			{
				nsdev_AdCommon.onCreate_Ad_CreateInterstitialAd(_activity_info, adRequest, _nsdev_std_info);
			}
		}
		// Runs on both paths, so the app name text is set even when ads are hidden.
		nsdev_AdCommon.onCreate_Ad_setAppNameTextView(_activity_info, _nsdev_std_info);
	}	//onCreateの終わり

	public boolean _isfinish()
	{
		return _bfinish;
	}
	/**
	 * Only the interstitial style also updates the local count in _nsdev_std_info, but every style
	 * passes the maximum to nsdev_AdView.
	 */
	public void _setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE nsdev_ad_style, int iSetAdMaxValue)
	{
		switch (nsdev_ad_style)
		{
			case InterstitialAd:
				_nsdev_std_info._interstitialad._InterstitialAdCount = iSetAdMaxValue;
				break;
			default:
				break;
		}
		nsdev_AdView.setAdOpenSetCount(nsdev_ad_style, iSetAdMaxValue);
	}
	public void _setAdvCount(nsdev_AdCommon.NSDEV_AD_STYLE nsdev_ad_style, int value)
	{
		switch (nsdev_ad_style)
		{
			case Unknown:
				break;
			default:
				String strKey = nsdev_AdView.getAdKeyName(nsdev_ad_style);
				SharedPreferences.Editor editor = getSharedPreferences(nsdev_AdView.getAdSharedPreferencesName(this), MODE_PRIVATE).edit();
				// A negative value stores the current maximum, so the next _isNowPlayAdvOpen check
				// for that style returns true.
				if (value < 0) { value = nsdev_AdView.getAdOpenSetCount(nsdev_ad_style); }	//負の値の場合は最大値をセット
				editor.putInt(strKey, value);
				editor.commit();
				break;
		}
	}
	/**
	 * Unknown returns 0 without touching preferences, and a style with no stored key also reads as
	 * 0.
	 */
	public int _getAdvCount(nsdev_AdCommon.NSDEV_AD_STYLE nsdev_ad_style)
	{
		switch (nsdev_ad_style)
		{
			case Unknown:
				return 0;
			default:
				break;
		}
		String strKey = nsdev_AdView.getAdKeyName(nsdev_ad_style);
		SharedPreferences prefs = getSharedPreferences(nsdev_AdView.getAdSharedPreferencesName(this), MODE_PRIVATE);
		return prefs.getInt(strKey, 0);
	}
	public boolean _isAdOpen(nsdev_AdCommon.NSDEV_AD_STYLE nsdev_ad_style)
	{
		return _isAdOpen(nsdev_ad_style, true);
	}
	/**
	 * Increments the stored counter and returns true once it reaches the open count. Example with
	 * max 3: stored 2 becomes 3, returns true, and stores 0 if bUpdate or 3 otherwise; stored 0
	 * becomes 1, returns false, and stores 1.
	 */
	public boolean _isAdOpen(nsdev_AdCommon.NSDEV_AD_STYLE nsdev_ad_style, boolean bUpdate)
	{
		switch (nsdev_ad_style)
		{
			case Unknown:
				return false;
			default:
				break;
		}
		String strKey = nsdev_AdView.getAdKeyName(nsdev_ad_style);
		SharedPreferences prefs = getSharedPreferences(nsdev_AdView.getAdSharedPreferencesName(this), MODE_PRIVATE);
		int iValue = prefs.getInt(strKey, 0);
		++iValue;
		boolean bGetValue = false;
		if (iValue >= nsdev_AdView.getAdOpenSetCount(nsdev_ad_style))
		{
			bGetValue = true;
			if (bUpdate) { iValue = 0; }
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(strKey, iValue);
		editor.commit();
		return bGetValue;
	}
	/**
	 * Read-only form of the check: the counter is compared but not incremented or reset. For
	 * example, stored 3 with max 3 gives true.
	 */
	public boolean _isNowPlayAdvOpen(nsdev_AdCommon.NSDEV_AD_STYLE nsdev_ad_style)
	{
		boolean bGetValue = false;
		switch (nsdev_ad_style)
		{
			case Unknown:
				break;
			default:
				String strKey = nsdev_AdView.getAdKeyName(nsdev_ad_style);
				SharedPreferences prefs = getSharedPreferences(nsdev_AdView.getAdSharedPreferencesName(this), MODE_PRIVATE);
				int iValue = prefs.getInt(strKey, 0);
				if (iValue >= nsdev_AdView.getAdOpenSetCount(nsdev_ad_style)) { bGetValue = true; }
				break;
		}
		return bGetValue;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		Nsdev_stdCommon.NSDToast.dispToastMessage(this, "Low Memory", Toast.LENGTH_LONG);
	}

	@Override
	protected void onStart()
	{
		// Any exception during the banner reload is swallowed, so super.onStart always runs as the
		// Activity lifecycle requires.
		try
		{
			//バナー広告
			if (_nsdev_std_info._lladView_ID != 0)
			{
				// _adView1 is null either before any banner was built or after
				// _setBannerViewGone(true) destroyed it, so this is where a banner is rebuilt on
				// return if ads are shown again.
				if (_nsdev_std_info._adView1 == null)
				{
					if (_nsdev_std_info._bannerad._DispStyle == nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleAuto)
					{
						boolean bAdCheck = !(nsdev_AdView.isHiddenAdv(_activity_info.activity).bAdHidden);
						if (bAdCheck)
						{
							nsdev_AdCommon.onCreate_Ad_loadAd(_activity_info, _nsdev_std_info);

							if (!(_nsdev_std_info._lladView1 == null))
							{
								// Undoes the GONE set by _setBannerViewGone once a new ad has been
								// loaded.
								if (_nsdev_std_info._lladView1.getVisibility() == View.GONE) { _nsdev_std_info._lladView1.setVisibility(View.VISIBLE); }
							}
						}
					}
				}
			}
		}
		catch (Exception e) { }
		super.onStart();
	}
	@Override
	protected void onResume()
	{
		// The banner is resumed before, and paused before, the superclass handlers.
		if (_nsdev_std_info._adView1 != null) { _nsdev_std_info._adView1.resume(); }
		super.onResume();
	}
	@Override
	protected void onPause()
	{
		if (_nsdev_std_info._adView1 != null) { _nsdev_std_info._adView1.pause(); }
		super.onPause();
	}
	@Override
	protected void onDestroy()
	{
		// Frees the banner and ends the toast helper before super.onDestroy.
		if (_nsdev_std_info._adView1 != null) { _nsdev_std_info._adView1.destroy(); }
		Nsdev_stdCommon.NSDToast.EndToastMessage();

		/////////////////////////////////////////////////////////////////////////////////////////////
		super.onDestroy();
		// The process is killed only after super.onDestroy has returned, so the lifecycle call
		// completes first.
		if (_nsdev_std_info._finishAndkillProcess)
		{
			//終了
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	//戻ってきた時
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Passes true, so a banner hidden in another activity is destroyed here and can be rebuilt
		// by onStart.
		_setBannerViewGone(true);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Acts only when a banner layout ID is set and the style is StyleAuto. It hides a visible
	 * banner when ads are marked hidden, and if bDestroy is true it also destroys and clears
	 * _adView1.
	 */
	private void _setBannerViewGone(boolean bDestroy)
	{
		//バナー広告
		if (_nsdev_std_info._lladView_ID == 0) { return; }
		if (!(_nsdev_std_info._bannerad._DispStyle == nsdev_AdCommon.NSDEV_AD_DISP_STYLE.StyleAuto))
		{
			return;
		}
		// The layout is looked up lazily, because this can run from onCreate before anything else
		// has found it.
		if (_nsdev_std_info._lladView1 == null) { _nsdev_std_info._lladView1 = (LinearLayout) findViewById(_nsdev_std_info._lladView_ID); }
		if (_nsdev_std_info._lladView1.getVisibility() != View.GONE)
		{
			//隠したままにする
			if (nsdev_AdView.isHiddenAdv(_activity_info.activity).bAdHidden)
			{
				_nsdev_std_info._lladView1.setVisibility(View.GONE);
				if (bDestroy)
				{
					if (_nsdev_std_info._adView1 != null)
					{
						try
						{
							_nsdev_std_info._adView1.destroy();
							// Clearing the reference is what lets onStart's null check rebuild the
							// banner later.
							_nsdev_std_info._adView1 = null;
						}
						catch (Exception e) {}
					}
				}
			}
		}
	}

	public void _resetInterstitialAd()
	{
		// The flag is cleared after rebuilding, so repeated calls reload the interstitial only
		// once for each time the flag is set.
		if (_nsdev_std_info._interstitialad._bInterstitialAd_reSetting)
		{
			AdRequest adRequest = nsdev_AdCommon.onCreate_Ad_loadAd(_activity_info, _nsdev_std_info);
			nsdev_AdCommon.onCreate_Ad_resetCreateInterstitialAd(_activity_info, adRequest, _nsdev_std_info);
			_nsdev_std_info._interstitialad._bInterstitialAd_reSetting = false;
		}
	}

	/**
	 * Implemented by subclasses to run cleanup before the helpers finish the activity.
	 */
	public interface BeforeAllfinish
	{
		void beforeFinishCall();
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	//ここより終了設定
	public void finishActivity()
	{
		// The callback runs before nsdev_AdCommon.finishActivity_Ad, so cleanup happens while the
		// activity is still active.
		if (beforeAllfinish != null)
		{
			beforeAllfinish.beforeFinishCall();	//終了前の処理はbeforeFinishCall()に書いてください。
		}
		nsdev_AdCommon.finishActivity_Ad(_activity_info, _nsdev_std_info);
	}

	//ハードキーのキャッチ
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int key = event.getKeyCode();
		// Only the back key's down event is intercepted. It starts the finish sequence and is not
		// passed to super; every other event, including the back key's up event, goes through
		// normally.
		if (key == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			finishActivity();	//ここより終了
			return false;
		}
		else
		{
			return super.dispatchKeyEvent(event);
		}
	}

	//クリック
	public void MenuOnClick(View headerview)
	{
		nsdev_AdCommon.MenuOnClick_Ad(headerview, _activity_info, _nsdev_std_info);
	}	//MenuOnClickの終わり

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// The ad helper fills the menu before the superclass handler runs.
		nsdev_AdCommon.onCreateContextMenu_Ad(menu, v, menuInfo, _activity_info, _nsdev_std_info);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	//選択
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		nsdev_AdCommon.onContextItemSelected_Ad(item, _activity_info, _nsdev_std_info);
		// Always reports the item as handled, whatever the helper did with it.
		return true;
	}

	//メニューの作成（空の実装）
	public void setMenu(Context context, Menu menu)
	{
	}	//setMenuの終わり

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		nsdev_AdCommon.onCreateOptionsMenu_Ad(menu, _activity_info, _nsdev_std_info);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Both branches still reach the helper call at the end of the method.
		if (_nsdev_std_info == null) { }
		else
		{
			int itemId = item.getItemId();
			// Both the return ID and the end ID run the callback before the helper processes the
			// item.
			if (itemId == _nsdev_std_info._menu_ret_ID)
			{
				if (beforeAllfinish != null)
				{
					beforeAllfinish.beforeFinishCall();	//終了前の処理はbeforeFinishCall()に書いてください。
				}
			}
			else if (itemId == _nsdev_std_info._menu_end_ID)
			{
				if (beforeAllfinish != null)
				{
					beforeAllfinish.beforeFinishCall();	//終了前の処理はbeforeFinishCall()に書いてください。
				}
			}
		}
		nsdev_AdCommon.onOptionsItemSelected_Ad(item, _activity_info, _nsdev_std_info);
		return super.onOptionsItemSelected(item);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	////	定義

	private static int _Crypt_iKeyLength = 64;
	/**
	 * Inclusive on both ends, so (0, 64) yields one of 65 values and (3, 7) one of 5.
	 */
	private static int _Crypt_IntRandom(int min, int max) { SecureRandom random = new SecureRandom(); return random.nextInt((max - min) + 1) + min; }	//ランダムを返す
	/**
	 * The alphabet has 65 characters, so index 0..64 picks any of them, and the key is built one
	 * random character at a time.
	 */
	private static String _Crypt_getRandomStrings(int iLenghten)
	{ String str = ""; for (int i = 0; i < iLenghten; i++) { int iRandom = _Crypt_IntRandom(0, 64); str += "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-~".substring(iRandom, iRandom + 1); } return str; }	//ランダム文字列
	/**
	 * Zero-pads to five digits, for example 3 becomes "00003"; each header field has this fixed
	 * width.
	 */
	private static String _Crypt_sNSDGetStringFromInt(int iSetValue) { String strring = ""; try { strring = String.format("%05d", iSetValue); } catch (Exception e) { } return strring; }	//5桁のゼロ埋め文字列
	/**
	 * Parses the first five characters, so "00004abc" gives 4; a non-numeric or too-short string
	 * gives 0.
	 */
	private static int _Crypt_iNSDGetIntFromString(String str) { int iValue = 0; try { iValue = Integer.parseInt(str.substring(0, 5)); } catch (Exception e) { } return iValue; }	//先頭5桁の数値

	////	操作

	static String _NSDevEncrypt(String strVal)
	{
		// Example: iRepeat 4 applies four layers and then prefixes "00004", which _NSDevDecrypt
		// reads to know how many layers to remove.
		int iRepeat = _Crypt_IntRandom(3, 7);
		for (int i = 0; i < iRepeat; i++)
		{
			strVal = NSDevEncryptA(strVal);
		}
		return _Crypt_sNSDGetStringFromInt(iRepeat) + strVal;
	}

	private static String NSDevEncryptA(String strVal)
	{
		// Picks one of the five branches in NSDevEnDecrypt for this layer.
		final int iCrypt_Combine = _Crypt_IntRandom(0, 4);
		String strKey;
		// Draws again if the random key happens to equal the input text.
		do
		{
			strKey = _Crypt_getRandomStrings(_Crypt_iKeyLength);		//64文字生成
		} while (strVal.equals(strKey));
		// Layer header is "00001" as version, five digits for the method, then the 64-character
		// key, which is 74 characters before the Base64 ciphertext.
		String strCmd = _Crypt_sNSDGetStringFromInt(1) + _Crypt_sNSDGetStringFromInt(iCrypt_Combine) + strKey;
		return strCmd + NSDevEnDecrypt(iCrypt_Combine, 0, strVal, strKey);
	}

	static String _NSDevDecrypt(String strVal)
	{
		// The first five characters hold the layer count; 0 returns "" without decrypting
		// anything.
		int iRepeat = _Crypt_iNSDGetIntFromString(strVal.substring(0, 5));
		if (iRepeat == 0) { return ""; }
		strVal = strVal.substring(5);
		for (int i = 0; i < iRepeat; i++)
		{
			// Each layer wrapped the previous result, so removing them from the front undoes them
			// in reverse order.
			strVal = NSDevDecryptA(strVal);
		}
		return strVal;
	}

	private static String NSDevDecryptA(String strVal)
	{
		int iVer = _Crypt_iNSDGetIntFromString(strVal.substring(0, 5));
		// Only header version 1 is accepted; any other value ends this layer with "".
		if (iVer != 1) { return ""; }
		// Sets the shared static length to 64 before it is used as the key width in the offsets
		// below.
		_Crypt_iKeyLength = 64;														//鍵の長さ
		// Offsets match NSDevEncryptA's header: characters 5 to 9 give the method, 10 to 73 the
		// key, and the rest is ciphertext.
		int iCrypt_Combine = _Crypt_iNSDGetIntFromString(strVal.substring(5, 10));	//暗号方式
		String strKey = strVal.substring(10, 10 + _Crypt_iKeyLength);				//鍵読み込み
		strVal = strVal.substring(10 + _Crypt_iKeyLength);
		return NSDevEnDecrypt(iCrypt_Combine, 1, strVal, strKey);
	}

	////	数値の組み合わせ

	//暗号方式の選択
	private static String NSDevEnDecrypt(int iCrypt_Combine, int iMode, String strVal, String strKey)
	{
		String strString;
		// Method 1 is DES, 2 AES/CBC, 3 Blowfish/CBC and 4 DESede; 0 and any other value use plain
		// AES. iMode 1 decrypts, and any other value encrypts.
		switch (iCrypt_Combine)
		{
			case 1:
				strString = NSDevEnDecryptDES(iMode, strVal, strKey);
				break;
			case 2:
				strString = NSDevEnDecryptAES_CBC_PKCS5(iMode, strVal, strKey);
				break;
			case 3:
				strString = NSDevEnDecryptBLOWFISH_CBC_PKCS5(iMode, strVal, strKey);
				break;
			case 4:
				strString = NSDevEnDecryptDESede(iMode, strVal, strKey);
				break;
			default:
				strString = NSDevEnDecryptAES(iMode, strVal, strKey);
				break;
		}
		return strString;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	//AES暗号化
	private static String NSDevEnDecryptAES(int iMode, String strVal, String strKey)
	{
		// iMode 1 decrypts; any other value encrypts.
		return (iMode == 1 ? NSDevDecryptAES(strVal, strKey) : NSDevEncryptAES(strVal, strKey));
	}
	//AES
	private static String NSDevEncryptAES(String strVal, String strKey)
	{
		final int KEY_DAT_LEN = 16;
		String strRet = "";
		// A key shorter than 16 characters returns "" at once; longer keys are cut to the first
		// 16, which in this alphabet are 16 bytes, an AES-128 key.
		if (!(strKey.length() >= KEY_DAT_LEN)) { return strRet; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);
		try
		{
			byte[] bt = strVal.getBytes();
			byte[] btpw = strCryptKey.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(btpw, "AES");
			// The bare "AES" name uses the provider's default mode and padding, and decryption
			// requests the same name so the two sides match.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] bEnc = cipher.doFinal(bt);
			// NO_WRAP keeps the output on one line, so it can be appended directly after the text
			// header.
			String enc = Base64.encodeToString(bEnc, Base64.NO_WRAP);
			strRet = enc;
		}
		catch (Exception e) { }
		return strRet;
	}
	//AES
	private static String NSDevDecryptAES(String strVal, String strKey)
	{
		final int KEY_DAT_LEN = 16;
		if (!(strKey.length() >= KEY_DAT_LEN)) { return ""; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);
		String strRet = "";
		try
		{
			byte[] bt2 = Base64.decode(strVal.getBytes(), Base64.NO_WRAP);
			byte[] btpw = strCryptKey.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(btpw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] mbyte = cipher.doFinal(bt2);
			// Bytes are turned back into text with the platform default charset, as getBytes did
			// on encryption.
			strRet = new String(mbyte);
		}
		catch (Exception e) { }
		return strRet;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	//DES暗号化
	private static String NSDevEnDecryptDES(int iMode, String strVal, String strKey)
	{
		return (iMode == 1 ? NSDevDecryptDES(strVal, strKey) : NSDevEncryptDES(strVal, strKey));
	}
	//DES
	private static String NSDevEncryptDES(String strVal, String strKey)
	{
		final int KEY_DAT_LEN = 16;
		String strRet = "";
		if (!(strKey.length() >= KEY_DAT_LEN)) { return strRet; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);
		try
		{
			byte[] bt = strVal.getBytes();
			byte[] btpw = strCryptKey.getBytes();

			//IV
			byte[] salt = new byte[8];
			// The first 16 key characters are split into bytes 0 to 7 as the IV and bytes 8 to 15
			// as the 8-byte DES key.
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			byte[] keyData = new byte[8];                             // DESの鍵長(バイト)
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length);    // IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] bEnc = cipher.doFinal(bt);
			String enc = Base64.encodeToString(bEnc, Base64.NO_WRAP);
			strRet = enc;
		}
		catch (Exception e) { }
		return strRet;
	}
	//DES
	private static String NSDevDecryptDES(String strVal, String strKey)
	{
		final int KEY_DAT_LEN = 16;
		if (!(strKey.length() >= KEY_DAT_LEN)) { return ""; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);
		String strRet = "";
		try
		{
			byte[] bt2 = Base64.decode(strVal.getBytes(), Base64.NO_WRAP);
			byte[] btpw = strCryptKey.getBytes();

			//IV
			byte[] salt = new byte[8]; 						// IV値に渡す。
			// Uses the same IV and key split as encryption, so one header key decrypts what it
			// encrypted.
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			byte[] keyData = new byte[8];                         // DESの鍵長(バイト)
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length); // IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "DES");             // 鍵生成
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] mbyte = cipher.doFinal(bt2);
			strRet = new String(mbyte);
		}
		catch (Exception e) { }
		return strRet;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	//AES/CBC/PKCS5Padding暗号化
	private static String NSDevEnDecryptAES_CBC_PKCS5(int iMode, String strVal, String strKey)
	{
		return (iMode == 1 ? NSDevDecryptAES_CBC_PKCS5(strVal, strKey) : NSDevEncryptAES_CBC_PKCS5(strVal, strKey));
	}
	//AES
	private static String NSDevEncryptAES_CBC_PKCS5(String strVal, String strKey)
	{
		// Needs 32 characters: bytes 0 to 15 become the IV and bytes 16 to 31 a 16-byte AES key.
		final int KEY_DAT_LEN = 32;
		String strRet = "";
		if (!(strKey.length() >= KEY_DAT_LEN)) { return strRet; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);
		try
		{
			byte[] bt = strVal.getBytes();
			byte[] btpw = strCryptKey.getBytes();

			//IV
			byte[] salt = new byte[16];
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			byte[] keyData = new byte[16];                             // 鍵長(バイト)
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length);	// IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");             // 鍵生成
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] bEnc = cipher.doFinal(bt);
			String enc = Base64.encodeToString(bEnc, Base64.NO_WRAP);
			strRet = enc;
		}
		catch (Exception e) { }
		return strRet;
	}
	//AES
	private static String NSDevDecryptAES_CBC_PKCS5(String strVal, String strKey)
	{
		final int KEY_DAT_LEN = 32;
		if (!(strKey.length() >= KEY_DAT_LEN)) { return ""; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);	//32文字にする
		String strRet = "";
		try
		{
			byte[] bt2 = Base64.decode(strVal.getBytes(), Base64.NO_WRAP);
			byte[] btpw = strCryptKey.getBytes();

			//IV
			byte[] salt = new byte[16];
			// Same 16-byte IV and 16-byte key split as the encryption side.
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			byte[] keyData = new byte[16];                             // 鍵長(バイト)
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length);	// IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");             	// 鍵生成
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] mbyte = cipher.doFinal(bt2);
			strRet = new String(mbyte);
		}
		catch (Exception e) { }
		return strRet;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	//BLOWFISH暗号化
	private static String NSDevEnDecryptBLOWFISH_CBC_PKCS5(int iMode, String strVal, String strKey)
	{
		return (iMode == 1 ? NSDevDecryptBLOWFISH_CBC_PKCS5(strVal, strKey) : NSDevEncryptBLOWFISH_CBC_PKCS5(strVal, strKey));
	}
	//BLOWFISH
	private static String NSDevEncryptBLOWFISH_CBC_PKCS5(String strVal, String strKey)
	{
		// Nine characters is the minimum so at least one byte is left for the key after the 8-byte
		// IV. The whole key string is used, so a 64-character key gives an 8-byte IV and a 56-byte
		// Blowfish key.
		final int KEY_DAT_LEN = 9;
		String strRet = "";
		if (!(strKey.length() >= KEY_DAT_LEN)) { return strRet; }
		try
		{
			byte[] bt = strVal.getBytes();
			byte[] btpw = strKey.getBytes();

			//IV
			byte[] salt = new byte[8];
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			byte[] keyData = new byte[btpw.length - salt.length];                // 鍵長(バイト)
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length);	// IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "BLOWFISH");             // 鍵生成
			Cipher cipher = Cipher.getInstance("BLOWFISH/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] bEnc = cipher.doFinal(bt);
			String enc = Base64.encodeToString(bEnc, Base64.NO_WRAP);
			strRet = enc;
		}
		catch (Exception e) { }
		return strRet;
	}
	//BLOWFISH
	private static String NSDevDecryptBLOWFISH_CBC_PKCS5(String strVal, String strKey)
	{
		final int KEY_DAT_LEN = 9;
		if (!(strKey.length() >= KEY_DAT_LEN)) { return ""; }
		String strRet = "";
		try
		{
			byte[] bt2 = Base64.decode(strVal.getBytes(), Base64.NO_WRAP);
			byte[] btpw = strKey.getBytes();

			//IV
			byte[] salt = new byte[8];
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			// The key length depends on the stored key, 64 - 8 = 56 bytes, matching the encryption
			// side.
			byte[] keyData = new byte[btpw.length - salt.length];                // 鍵長(バイト)
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length);	// IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "BLOWFISH");             // 鍵生成
			Cipher cipher = Cipher.getInstance("BLOWFISH/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] mbyte = cipher.doFinal(bt2);
			strRet = new String(mbyte);
		}
		catch (Exception e) { }
		return strRet;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	//DESede
	private static String NSDevEnDecryptDESede(int iMode, String strVal, String strKey)
	{
		return (iMode == 1 ? NSDevDecryptDESede(strVal, strKey) : NSDevEncryptDESede(strVal, strKey));
	}
	//DESede
	private static String NSDevEncryptDESede(String strVal, String strKey)
	{
		// Needs 32 characters: an 8-byte IV, then the next 24 bytes as the triple-DES key; the
		// last 8 characters are ignored.
		final int KEY_DAT_LEN = 32;
		String strRet = "";
		if (!(strKey.length() >= KEY_DAT_LEN)) { return strRet; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);
		try
		{
			byte[] bt = strVal.getBytes();
			byte[] btpw = strCryptKey.getBytes();

			//IV
			byte[] salt = new byte[8];
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			// Twenty-four bytes is the full three-key DESede length.
			byte[] keyData = new byte[24];                             // 鍵長(バイト)
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length);	// IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "DESede");             // 鍵生成
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] bEnc = cipher.doFinal(bt);
			String enc = Base64.encodeToString(bEnc, Base64.NO_WRAP);
			strRet = enc;
		}
		catch (Exception e) { }
		return strRet;
	}
	//DESede
	private static String NSDevDecryptDESede(String strVal, String strKey)
	{
		final int KEY_DAT_LEN = 32;
		if (!(strKey.length() >= KEY_DAT_LEN)) { return ""; }
		String strCryptKey = strKey.substring(0, KEY_DAT_LEN);
		String strRet = "";
		try
		{
			byte[] bt2 = Base64.decode(strVal.getBytes(), Base64.NO_WRAP);
			byte[] btpw = strCryptKey.getBytes();
			//IV
			byte[] salt = new byte[8]; 						// IV値に渡す。
			System.arraycopy(btpw, 0, salt, 0, salt.length);	// IVを使う場合の準備
			byte[] keyData = new byte[24];                          // 鍵長(バイト)
			// Same 8-byte IV and 24-byte key split as encryption.
			System.arraycopy(btpw, salt.length, keyData, 0, keyData.length);  // IVの後ろを鍵とする
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "DESede");             // 鍵生成
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(salt));
			byte[] mbyte = cipher.doFinal(bt2);
			strRet = new String(mbyte);
		}
		catch (Exception e) { }
		return strRet;
	}
}
