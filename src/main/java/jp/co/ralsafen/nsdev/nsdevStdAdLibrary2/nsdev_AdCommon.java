/*
 * Drives the ad and menu setup of an activity from two plain holders: NSDEV_ACTIVITY_INFO carries
 * the activity, its context and a finishing flag, while NSDEV_STD_INFO carries layout, banner,
 * interstitial, menu and finish settings. An activity fills these holders and calls the static
 * onCreate_* helpers in order: initialize the Mobile Ads SDK, load the banner (which returns the
 * AdRequest that the interstitial helper reuses), create the interstitial, and look up the title
 * TextView and register it for its context menu. Menu callbacks are forwarded to the *_Ad methods.
 * Each finishing path sets bfinish and copies _finishAndRemoveTask into nsdev_AdView before
 * handing the close to nsdev_AdView.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class nsdev_AdCommon {

    //***********************************************************
    //* Information and Bean Class
    //***********************************************************
    /**
     * ActivityとContextに関する情報を保持したクラス
     */
    public static class NSDEV_ACTIVITY_INFO {
        /**
         * The activity is used for view lookups, menus and finishing, and the context for strings,
         * toasts and starting activities, so both must be set before any helper here runs.
         */
        public Activity activity = null;
        // Androidのコンテキスト
        public Context context = null;
        // finish()で終了処理中かどうか
        public boolean bfinish = false;
    }

    /**
     * Adの表示方式
     */
    public enum NSDEV_AD_STYLE {
        Unknown,
        InterstitialAd,
        Rewarded

    }

    /**
     * Plain int constants rather than an enum; the _DispStyle fields of the banner and
     * interstitial holders hold one of these values and default to StyleAuto.
     */
    public static class NSDEV_AD_DISP_STYLE{
        /**
         *  自動表示
         */
        public static final int StyleAuto = 0;
        /**
         * 常に表示する。
         */
        public static final int StyleON = 1;
        /**
         *常に表示しない
         */
        public static final int StyleOFF = 2;
    }
    /**
     * 広告カウンターの名称
     */
    public static class NSDEV_AD_COUNT_NAME
    {
        public static final String KEY_COUNT = "AdvCount";
        public static final String KEY_COUNT_REWARDED = "AdvRewardedCount";
    }
    /**
     * インタースティシャル広告を管理するためのクラス
     */
    public static class NSDEV_INTERSTITIALAD_INFO {

        /**
         * インタースティシャル広告のオブジェクト
         */
        public InterstitialAd mInterstitialAd = null;
        /**
         * インタースティシャル広告を有効にする
         */
        public boolean _bInterstitialAd = false;
        /**
         * アクティビティ内部
         * インタースティシャル広告を表示させる回数
         */
        public int _InterstitialAdCount = 10;
        /**
         * インタースティシャル広告ユニットIDの文字列リソースID
         */
        public int _InterstitialAd_ID = 10;
        /**
         * インタースティシャル広告のミュート
         */
        public boolean _bInterstitialAd_Mute = false;

        /**
         * アクティビティ終了時にインタースティシャル広告を表示する
         */
        public boolean _bInterstitialAd_CloseActivity = true;
        /**
         *アクティビティが開かれるたびにインタースティシャル広告を表示する。
         */
        public boolean _bInterstitialAd_EveryTimeOpen = false;

        /**
         * インタースティシャル広告を再設定する。
         */
        public boolean _bInterstitialAd_reSetting = false;
        /**
         * アクティビティ終了時にインタースティシャル広告を表示しない。
         */
        public boolean _bInterstitialAd_NotUsedCloseActivity = false;
        public int _DispStyle = NSDEV_AD_DISP_STYLE.StyleAuto;
    }

    /**
     * バナー広告を管理するためのクラス
     */
    public static class NSDEV_BANNERAD_INFO {
        public int _DispStyle = NSDEV_AD_DISP_STYLE.StyleAuto;
        /**
         * Read by onCreate_Ad_loadAd only when the banner is built in code (nonzero _lladView_ID):
         * this is a string resource ID whose text is the ad unit ID, and the size defaults to a
         * smart banner.
         */
        public int _BannerAd_ID = 0;
        public AdSize _BannerAd_AdSize = AdSize.SMART_BANNER;
    }

    /**
     * Activity表示用のＵＩと多種広告を管理するためのクラス
     */
    public static class NSDEV_STD_INFO
    {
        //----------------------------------------
        // レイアウトID
        //----------------------------------------
        public int _LayoutID = 0;
        //----------------------------------------
        // アプリのデバッグモード
        // falseはリリースモード、trueはデバッグモード
        //----------------------------------------
        public boolean _bDebug = false;

        //----------------------------------------
        // アクティビティのID
        //----------------------------------------
        public int _ActivityID = 0;
        //--------------------------------------------
        // Admob 広告 初期化
        //--------------------------------------------
        /**
         * AdMob 初期化実行
         */
        public boolean _bInitAd = false;
        /**
         * AdMobのID
         */
        public int _admob_ID = 0;
        //--------------------------------------------
        //  バナー広告
        //--------------------------------------------
        /**
         * バナー広告オブジェクト
         */
        public AdView _adView1 = null;
        /***
         * バナー広告用のViewの設定
         */
        public int _adView_ID = 0;
        //--------------------------------------------
        //  LinearLayoutに追加するバナー広告
        //--------------------------------------------
        /**
         * バナー広告を追加するLinearLayoutオブジェクト
         */
        public LinearLayout _lladView1 = null;
        /***
         * バナー広告を追加するLinearLayoutのView ID
         * ※このＩＤが０以外の時は広告Viewを生成してLinearLayoutに追加する。
         *   0の時は、_adView_IDのAdViewを使用する。
         */
        public int _lladView_ID = 0;
        //--------------------------------------------
        //  インタースティシャル広告
        //--------------------------------------------
        /**
         * インタースティシャル広告のデータ
         */
        public NSDEV_INTERSTITIALAD_INFO _interstitialad =
                new NSDEV_INTERSTITIALAD_INFO();

        //--------------------------------------------
        //  バナー広告のプロパティ
        //--------------------------------------------
        /**
         * バナー広告のデータ
         */
        public NSDEV_BANNERAD_INFO _bannerad =
                new NSDEV_BANNERAD_INFO();

        //-----------------------------------------------------
        // ＊＊＊＊ Activity 初期化用　必須オブジェクト　＊＊＊＊＊＊
        //-----------------------------------------------------
        //--------------------------------------------
        // アプリ名表示用テキストViewのＩＤ
        // 必須項目
        //--------------------------------------------
        public int tv_appname_ID = 0;
        /**
         * Either found by onCreate_Ad_setAppNameTextView from tv_appname_ID or set directly by the
         * caller; MenuOnClick_Ad opens the context menu on this view, so it must be registered
         * first.
         */
        public TextView tv_appname = null;
        //--------------------------------------------------------
        // メニューボタンの動作
        //--------------------------------------------------------
        /**
         * メニューボタンクリック時にアクティビティを終了する
         */
        public boolean _bMenuClickEnd = false;

        /**
         * メニューのIDをセットする領域
         * ContextMenuとoptionMennuは別々でメニューIDを指定する。
         * _iMenuIDは両方に対応できるものとして設定をする。
         */
        public int _iMenuID = 0;
        /**
         * メニューのIDをセットする領域
         * ContextMenuのメニューIDを指定する。
         */
        public int _iContextMenuID = 0;
        /**
         * コンテキストメニューを使用しない
         */
        public boolean _bSkipContextMenu = false;
        /**
         * メニューのIDをセットする領域
         * OptionsMenuのメニューIDを指定する。
         */
        public int _iOptionsMenuID = 0;
        /**
         * オプションメニューを使用しない
         */
        public boolean _bSkipOptionsMenu = false;
        /***
         * メニューボタンクリック時の動作を無効にする
         * このフラグがtrueの時は、メニューボタンクリック時に
         * _sMenuNotOpenMsgを表示する。
         */
        public boolean _bMenuNotOpen = false;
        /**
         * メニューボタンクリック時の動作を無効時に表示するメッセージ
         */
        public String _sMenuNotOpenMsg = "";
        /**
         * メニュースタイルで
         * Contextメニューと、Optionメニューに対応させる
         */
        public int _MenuButtonOpenStyle = nsdev_MenuFunction.NSDEV_MENU_BUTTON_OPEN_STYLE.OPEN_STYLE_CONTEXT;

        //--------------------------------------------
        // アクティビティを終了させるときに
        // メッセージを出さない
        //--------------------------------------------
        public boolean _finishNoMessage = false;

        //--------------------------------------------------------
        // ヘルプを実行するアクティビティを定義
        //--------------------------------------------------------
        public Class<?> _helpActivity = null;
        //--------------------------------------------
        // オプションメニュー ID
        // アプリバージョンを表示するダイアログの文字列ID
        //--------------------------------------------
        public int _app_name_string_ID = 0;
        // 著作権の表示先文字列ＩＤ
        public int _copyright_string_ID = 0;
        // メニューボタンのID
        public int _btn_menu_ID = 0;
        // ヘルプ--処理応
        public int _menu_help_ID = 0;
        // ---------------------------------------------
        // リワード広告で広告を非表示にする機能に対応
        // ---------------------------------------------
        public int _menu_AdHidden_ID = 0;
        // お知らせ--処理応
        public int _menu_friends_ID = 0;
        // 評価-処理応
        public int _menu_review_ID = 0;
        // プライバシーポリシー
        public int _menu_PrivacyPolicy_ID = 0;
        // バージョン情報--処理応
        public int _menu_verinfo_ID = 0;
        // 戻る
        public int _menu_ret_ID = 0;
        // 終了
        public int _menu_end_ID = 0;

        //--------------------------------------------
        // アクティビティを終了時に
        // プロセスを殺すかどうか
        //--------------------------------------------
        public boolean _finishAndkillProcess = false;
        //--------------------------------------------
        // アクティビティを終了時に
        // finishAndRemoveTask() を実行するか
        //--------------------------------------------
        public boolean _finishAndRemoveTask = true;

        //--------------------------------------------
        // デバッグモードでテスト広告を表示するデバイスを定義
        //--------------------------------------------
        public ArrayList<String> _arrayListTestDevice = new ArrayList<String>();

        /**
         * 広告を非表示にする処理実行可能カウンタ
         * ０は未使用
         */
        public int _iAdHiddenCheckCount = 0;
     }
    //***********************************************************
    //* 広告認証、表示カウンタ
    //***********************************************************
    public static void onCreate_Ad_Initialize(NSDEV_ACTIVITY_INFO objValue, NSDEV_STD_INFO std) {
        // AdMob 初期化
        if (std._bInitAd) {
            // _admob_ID is a string resource ID whose text is passed to the SDK; with _bInitAd
            // false nothing is initialized, so the caller must opt in.
            MobileAds.initialize(objValue.context, objValue.context.getString(std._admob_ID));
        }

    }
    //-----------------------------------------------------------
    /**
     *　広告を非表示にする処理を行うタイミングを設定する。
     * 例えば、１回１日１回３回１週間１回とか・・を定数であらわす。
     * @param iCount　広告を非表示にする処理を行うタイミング最大
     *                定数回数をセットする。
     */
    public static void setAdHiddenCheckCount(NSDEV_ACTIVITY_INFO objValue, NSDEV_STD_INFO std ,int iCount)
    {
        // Zero or negative counts are ignored, which leaves both the field and the value held by
        // nsdev_AdView unchanged.
        if( iCount > 0)
        {
            std._iAdHiddenCheckCount = iCount;
            //-------------------------------------------------
            // 物理デバイスにも、広告を非表示にする処理実行のタイミングを保持する。
            //------------------------------------------------
            nsdev_AdView.setHiddenAdvCheckCount(objValue.activity, iCount);
        }
    }
    //-----------------------------------------------------------
    /**
     * デバイスに保持する広告を非表示にする処理を行うタイミングカウンターを返す。
     */
    public static int getAdHiddenCheckCount(NSDEV_ACTIVITY_INFO objValue)
    {
        // Reads back through nsdev_AdView, not from std._iAdHiddenCheckCount.
        return nsdev_AdView.getHiddenAdvCheckCount(objValue.activity);
    }
    // 広告表示リクエスト
    // Activityとバナー広告が設定されているViewの情報
    // オプション指定でstd._lladView_ID　が０以外だと
    // LinearLayoutに追加する。
    public static AdRequest onCreate_Ad_loadAd(NSDEV_ACTIVITY_INFO objValue, NSDEV_STD_INFO std) {
        // 広告表示のリクエストを出す
        // LinearLayoutに追加するケースと、レイアウト上のアドviewのケース

        if (std._lladView_ID != 0) {
            // Views the caller has already set are reused, so a LinearLayout or AdView may be
            // supplied directly instead of through IDs.
            if (std._lladView1 == null) {
                std._lladView1 = (LinearLayout) objValue.activity.findViewById(std._lladView_ID);
            }
            if (std._adView1 == null) {
                std._adView1 = new AdView(objValue.activity);
            }
            // 広告の作成と、LinearLayoutへの追加。
            std._adView1.setAdUnitId(objValue.context.getString(std._bannerad._BannerAd_ID));
            // 広告サイズの指定
            std._adView1.setAdSize(std._bannerad._BannerAd_AdSize);
            // 広告の表示場所の調整
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Full width and content height, with bottom and horizontal-centre gravity, for the
            // banner inside the LinearLayout.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            std._lladView1.addView(std._adView1, params);

        } else {
            // With _lladView_ID at 0 the banner comes from the layout; if _adView_ID matches no
            // view the field becomes null and no load is made, but a request is still built and
            // returned.
            std._adView1 = (AdView) objValue.activity.findViewById(std._adView_ID);
        }


        // The request is built even without a banner, so onCreate_Ad_CreateInterstitialAd can
        // reuse it.
        AdRequest adRequest = _getAdRequest(std);
        if (std._adView1 != null) {
            std._adView1.loadAd(adRequest);
        }
        return adRequest;
    }

    private static AdRequest _getAdRequest(NSDEV_STD_INFO std) {

        AdRequest adRequest;
        //---------------------------------------------
        // デバッグモードの場合、実機ではテスト広告にする。
        //---------------------------------------------
        if (std._bDebug) {
            //-----------------------------------
            // テスト用広告を表示する実機を登録する場合
            //-----------------------------------
            if ((std._arrayListTestDevice != null) && (std._arrayListTestDevice.size() > 0)) {
                adRequest = nsdev_AdView.getadRequest(std._arrayListTestDevice);

            }else {
                // デバグモード広告表示
                adRequest = nsdev_AdView.getadRequest();
            }
        } else {
            //リリースモード広告表示
            adRequest = nsdev_AdView.getReleaseadRequest();
        }

        return adRequest;

    }
    /***
     * インタースティシャル広告をロードする。
     * 第２引数はバナー広告と共有。
     */
    public static void onCreate_Ad_CreateInterstitialAd(NSDEV_ACTIVITY_INFO objValue, AdRequest req, NSDEV_STD_INFO std) {
        // 広告表示のリクエストを出す
        NSDEV_INTERSTITIALAD_INFO inter = std._interstitialad;

        // Nothing is created unless _bInterstitialAd is set; after that,
        // _bInterstitialAd_EveryTimeOpen takes priority over _bInterstitialAd_CloseActivity, and
        // only the two CreateInterstitialAd branches pass _InterstitialAdCount.
        if (inter._bInterstitialAd == true) {
            if (inter._bInterstitialAd_EveryTimeOpen) {
                inter.mInterstitialAd = nsdev_AdView.setCreateInterstitialAd(objValue.activity,
                        req, objValue.context.getString(inter._InterstitialAd_ID),
                        inter._bInterstitialAd_Mute);
            }else {
                if(inter._bInterstitialAd_CloseActivity)
                {
                    // アクティビティ開閉回数
                    inter.mInterstitialAd = nsdev_AdView.CreateInterstitialAd(objValue.activity,
                            req, objValue.context.getString(inter._InterstitialAd_ID),
                            inter._bInterstitialAd_Mute,inter._InterstitialAdCount);
                }else{
                    // Taken when _bInterstitialAd_CloseActivity is false; the same call as above
                    // with a trailing false argument.
                    inter.mInterstitialAd = nsdev_AdView.CreateInterstitialAd(objValue.activity,
                            req, objValue.context.getString(inter._InterstitialAd_ID),
                            inter._bInterstitialAd_Mute,inter._InterstitialAdCount,false);
                }

            }
        }
    }

    /***
     * インタースティシャル広告を再作成してロードする。
     * 第２引数はバナー広告と共有。
     */
    public static void onCreate_Ad_resetCreateInterstitialAd(NSDEV_ACTIVITY_INFO objValue, AdRequest req, NSDEV_STD_INFO std) {
        // 広告表示のリクエストを出す
        NSDEV_INTERSTITIALAD_INFO inter = std._interstitialad;

        inter.mInterstitialAd = null;

        // Unlike onCreate_Ad_CreateInterstitialAd, this ignores _bInterstitialAd and the count and
        // close settings, always goes through setCreateInterstitialAd, and replaces any existing
        // ad object.
        inter.mInterstitialAd = nsdev_AdView.setCreateInterstitialAd(objValue.activity,
                req, objValue.context.getString(inter._InterstitialAd_ID),
                inter._bInterstitialAd_Mute);


    }

    /***
     * アプリのタイトル表示
     */
    public static void onCreate_Ad_setAppNameTextView(NSDEV_ACTIVITY_INFO objValue, NSDEV_STD_INFO std) {

        // A zero ID keeps whatever tv_appname the caller already set.
        if (std.tv_appname_ID != 0) {
            std.tv_appname = (TextView) objValue.activity.findViewById(std.tv_appname_ID);

        }
        if (std.tv_appname != null) {
            // Registration lets onCreateContextMenu_Ad build the menu when MenuOnClick_Ad opens it
            // on this view; if the view is null, nothing is registered.
            objValue.activity.registerForContextMenu(std.tv_appname);
        }

    }

    //-----------------------------------------------------------
    /**
     * コンテキスト・オプションメニュー用のアクティビティメソッド
     */
    public static void MenuOnClick_Ad(View view, NSDEV_ACTIVITY_INFO objValue, NSDEV_STD_INFO std ) {

        int intsel = view.getId();
        // Only clicks on the view whose ID equals _btn_menu_ID are handled; other views get no
        // action.
        if (intsel == std._btn_menu_ID) {
            //-------------------------------------------------------
            // _bMenuClickEndは、どのような動きになっても
            // アプリを終了させるための条件式
            //-------------------------------------------------------
            if (std._bMenuClickEnd) {
                // _bMenuClickEnd is checked before _bMenuNotOpen, so when both are true the
                // activity finishes and no message is shown.
                finishActivity_Ad(objValue, std );
            } else {
                //--------------------------------------------------------------
                // メニュー表示を無効化する場合は
                // ここでメッセージを出して動作を終了させる。
                //---------------------------------------------------------------
                if(std._bMenuNotOpen)
                {
                    // Goes through the shared NSDToast, so repeated taps while the same message is
                    // up do not stack toasts.
                    Nsdev_stdCommon.NSDToast.dispToastMessage(objValue.context,std._sMenuNotOpenMsg,Toast.LENGTH_SHORT);
                    return;
                }

                // Values other than OPEN_STYLE_OPTIONS and OPEN_STYLE_CONTEXT open nothing.
                switch (std._MenuButtonOpenStyle) {
                    case nsdev_MenuFunction.NSDEV_MENU_BUTTON_OPEN_STYLE.OPEN_STYLE_OPTIONS:
                        // オプションメニューを開く
                        objValue.activity.openOptionsMenu();
                        break;
                    case nsdev_MenuFunction.NSDEV_MENU_BUTTON_OPEN_STYLE.OPEN_STYLE_CONTEXT:
                        // アプリ名のテキストViewのコンテキストメニューを開く。
                        objValue.activity.openContextMenu(std.tv_appname);
                        break;
                }
            }
        }
    }

    /**
     * コンテキストメニューの場合のアクティビティイベントメソッド
     */
    public static void onCreateContextMenu_Ad(
            ContextMenu menu
            , View v
            , ContextMenu.ContextMenuInfo menuInfo
            , NSDEV_ACTIVITY_INFO objValue
            , NSDEV_STD_INFO std )
    {
        //-----------------------------------------------------------------
        // コメキストメニューを表示する場合。
        //-----------------------------------------------------------------
        if (!std._bSkipContextMenu) {
            // The context-specific resource wins over the shared _iMenuID; when both are 0 no
            // items are inflated.
            if (std._iContextMenuID!= 0) {
                objValue.activity.getMenuInflater().inflate(std._iContextMenuID, menu);
            } else if (std._iMenuID != 0) {
                objValue.activity.getMenuInflater().inflate(std._iMenuID, menu);
            }
        }

    }

    public static void onContextItemSelected_Ad(MenuItem item, NSDEV_ACTIVITY_INFO objValue,  NSDEV_STD_INFO std )
    {

        //-----------------------------------------------------------------
        // コメキストメニューを表示する場合。
        //-----------------------------------------------------------------
        if (!std._bSkipContextMenu) {
            // Hands the item to the activity's own onOptionsItemSelected, so items from both menus
            // go through one handler.
            objValue.activity.onOptionsItemSelected(item);
        }

    }

    /**
     * オプションメニューの場合のアクティビティイベントメソッド
     */
    public static void onCreateOptionsMenu_Ad(
             Menu menu
            , NSDEV_ACTIVITY_INFO objValue
            , NSDEV_STD_INFO std  )
    {
        //-----------------------------------------------------------------
        // オプションメニューを表示する場合。
        //-----------------------------------------------------------------
        if (!std._bSkipOptionsMenu) {
            // Android標準のOptionsMenuオブジェクトを取得
            MenuInflater inflater = objValue.activity.getMenuInflater();
            // Same priority as the context menu: _iOptionsMenuID first, then _iMenuID.
            if (std._iOptionsMenuID != 0) {
                inflater.inflate(std._iOptionsMenuID, menu);
            } else if (std._iMenuID != 0) {
                inflater.inflate(std._iMenuID, menu);
            }
        }

    }

    public static void onOptionsItemSelected_Ad(
              MenuItem item
            , NSDEV_ACTIVITY_INFO objValue
            , NSDEV_STD_INFO std)
    {
        // A null std makes the method do nothing.
        if (std != null) {

            //*****************************
            //アクションバーの選択を取得(タップ時に呼ばれる)

            int id = item.getItemId();
            // IDs are compared in a fixed order and the first match wins, so if two fields hold
            // the same ID only the earlier branch runs. Help does nothing when _helpActivity is
            // null.
            if (id == std._menu_help_ID) {
                if (std._helpActivity != null)
                {
                    Intent intent = new Intent(objValue.context,std._helpActivity);
                    objValue.context.startActivity(intent);
                }


            } else if (id == std._menu_friends_ID) {
                nsdev_MenuFunction.menu_show_friends(objValue.context, std._app_name_string_ID);
            } else if (id == std._menu_review_ID) {
                // Review always uses the market form (Style_googlePlay), not the web page.
                nsdev_MenuFunction.dispMyAppInfo(objValue.context,nsdev_MenuFunction.AppInfoStyle.Style_googlePlay);
            } else if (id == std._menu_PrivacyPolicy_ID) {
                //-----------------------------------------------
                // プライバシーポリシーの表示
                //-----------------------------------------------
                nsdev_MenuFunction.menu_show_PrivacyPolicy(objValue.context);

            } else if (id == std._menu_verinfo_ID) {
                nsdev_MenuFunction.menu_show_versionInfo(objValue.context, std._app_name_string_ID, std._copyright_string_ID);
            } else if (id == std._menu_ret_ID) {
                // Return marks the activity as finishing and passes the remove-task setting on;
                // while the app is in the foreground it takes the path that receives the
                // interstitial, otherwise it closes without one.
                objValue.bfinish = true;
                nsdev_AdView._finishAndRemoveTask = std._finishAndRemoveTask;
                if(isAppForeground(objValue.context))
                {
                    //-------------------------------------------
                    // インタースティシャル広告のみ表示する。
                    //-------------------------------------------
                    nsdev_AdView.finishNoMessage_CheckAndShowAdv(
                            objValue.activity,std._interstitialad.mInterstitialAd);
                }else{
                    nsdev_AdView.finishNoMessage_NotAdv(objValue.activity);
                }
            } else if (id == std._menu_end_ID) {
                // End never passes an interstitial; it closes with the message form that uses the
                // app name.
                objValue.bfinish = true;
                nsdev_AdView._finishAndRemoveTask = std._finishAndRemoveTask;
                // Activity終了 広告なし
                nsdev_AdView.finishmessage_NotAdv(objValue.activity, std._app_name_string_ID);
            }

        }
    }

    /**
     * Picks one close path: with interstitials enabled and not turned off for closing, the ad path
     * runs while the app is in the foreground. Otherwise there is no message when _finishNoMessage
     * is set or no app name ID is given, a return-style message when _menu_ret_ID is set, and a
     * finish message in the remaining case. For example, interstitial off, _finishNoMessage false,
     * app name set and _menu_ret_ID nonzero leads to returnmessage_NotAdv.
     */
    public static void finishActivity_Ad(
              NSDEV_ACTIVITY_INFO objValue
            , NSDEV_STD_INFO std )
    {

        objValue.bfinish = true;

        // nsdev_AdView keeps this in a static field, so it is copied before any finish call to
        // apply this activity's setting.
        nsdev_AdView._finishAndRemoveTask = std._finishAndRemoveTask;

        NSDEV_INTERSTITIALAD_INFO inter = std._interstitialad;

        if (inter._bInterstitialAd && (!inter._bInterstitialAd_NotUsedCloseActivity)) {
            // In the background the interstitial is skipped and the activity closes without a
            // message.
            if(isAppForeground(objValue.context))
            {
                //-------------------------------------------
                // インタースティシャル広告のみ表示する。
                //-------------------------------------------
                nsdev_AdView.finishNoMessage_CheckAndShowAdv(
                        objValue.activity,inter.mInterstitialAd);
            }else{
                nsdev_AdView.finishNoMessage_NotAdv(objValue.activity);
            }

        } else {
            if (std._finishNoMessage) {
                nsdev_AdView.finishNoMessage_NotAdv(objValue.activity);
            } else {
                if (std._app_name_string_ID == 0) {
                    nsdev_AdView.finishNoMessage_NotAdv(objValue.activity);
                }else {
                    if(std._menu_ret_ID !=0) {
                        nsdev_AdView.returnmessage_NotAdv(objValue.activity, std._app_name_string_ID);
                    }else {
                        nsdev_AdView.finishmessage_NotAdv(objValue.activity, std._app_name_string_ID);
                    }
                }

            }

        }
    }
    //-----------------------------------------------------------------
    /**
     * アプリがフォアグラウンドで表示されているか判断する
     * @return　trueの時はフォアグランドでアプリが表示されている。
     */
    private static boolean isAppForeground(Context context ) {
        // True only when a running process named exactly as this package reports
        // IMPORTANCE_FOREGROUND; a null context, a null process list or any exception gives false.
        boolean bForeground = false;
        try {
            if( context != null ) {
                 ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                final List<ActivityManager.RunningAppProcessInfo>  runningAppProcessInfo = am.getRunningAppProcesses();
                if (runningAppProcessInfo != null) {
                    final String strPackname = context.getPackageName();
                    for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcessInfo) {

                        // The process name must equal the package name, so a process of the app
                        // that runs under a different name, such as one with a ":remote" suffix,
                        // does not count.
                        if ((procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                                && Nsdev_stdCommon.NSDStr.isEqual(procInfo.processName, strPackname)) {
                            bForeground = true;
                            break;
                        }
                    }
                }
            }
        }catch(Exception ig){

        }
        return bForeground;
    }
}
