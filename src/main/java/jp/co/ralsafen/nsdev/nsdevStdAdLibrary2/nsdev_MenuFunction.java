/*
 * Holds the menu actions reached from nsdev_AdCommon's option handler: opening this app's store
 * page, showing a version dialog, offering a share-with-friends choice, and opening a privacy
 * policy page. Each action builds an Intent or an AlertDialog from the given context and the app's
 * own package name. The friends dialog sends its two list entries to the email helper or the
 * plain-text share helper.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class nsdev_MenuFunction {
    //--------------------------------------------------------
    // モードの種類
    //--------------------------------------------------------
    public static class NSDEV_MENU_BUTTON_OPEN_STYLE
    {
        /**
         * Values for NSDEV_STD_INFO._MenuButtonOpenStyle; MenuOnClick_Ad switches on them.
         */
        public static final int OPEN_STYLE_CONTEXT  =  0;
        public static final int OPEN_STYLE_OPTIONS  =  1;
    }
    //-----------------------------------------------------------------------
    /**
     * 自分のアプリの情報を表示する方式。
     */
    public static class AppInfoStyle
    {
        /**
         * Chosen by dispMyAppInfo to build either a market: URI or an https store page for this
         * package.
         */
        public static final int Style_googlePlay = 0;
        public static final int Style_WebBrowser = 1;

    }
    public static void dispMyAppInfo(Context context, int appinfoStyle)
    {
        String myPackageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Any other style value leaves the intent without data, yet it is still started.
        switch(appinfoStyle)
        {
            case AppInfoStyle.Style_WebBrowser:
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                        myPackageName));
                break;
            case AppInfoStyle.Style_googlePlay:
                intent.setData(Uri.parse("market://details?id=" + myPackageName));
                break;
        }
        context.startActivity(intent);
    }
    //-------------------------------------------------------------------------
    //
    // 共通メニュー機能表示
    //
    //-------------------------------------------------------------------------
    public static void menu_show_versionInfo(Context context, int appName_string_ID,int copyright_string_ID ) {
        String strversionName = "";

        // If the package lookup fails, the version text stays empty and the dialog still opens.
        try {
            String packname = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packname, PackageManager.GET_META_DATA);
            strversionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appName_string_ID);
        builder.setMessage(strversionName+"\n\n"+context.getString(copyright_string_ID));
        // The listener does nothing itself; pressing the button closes the dialog.
        builder.setPositiveButton(context.getString(R.string.msg_stdad_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    public static void menu_show_friends(final Context context, final int appName_string_ID) {
        // Array order matches the switch below: index 0 sends email, index 1 shares as plain text.
        final String[] items = {context.getString(R.string.menu_stdad_friends_email), context.getString(R.string.menu_stdad_friends_sns)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.menu_stdad_friends);


        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int id) {

                switch (id) {
                    case 0:
                        menu_show_friends_email(context, appName_string_ID);
                        break;

                    case 1:
                        menu_show_friends_sns(context, appName_string_ID);
                        break;

                    default:
                        break;
                }
                // The dialog is dismissed after the chosen action starts, and also for any other
                // index.
                di.cancel();
            }
        });
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public static void menu_show_friends_email(Context context, int appName_string_ID) {
        String packname = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI with ACTION_SENDTO limits the choice to mail apps; the app name
        // becomes the subject.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(appName_string_ID));
        String body = "https://play.google.com/store/apps/details?id=" + packname;
        // The body string resource is appended straight after the store URL, with no separator.
        intent.putExtra(Intent.EXTRA_TEXT, body + context.getString(R.string.menu_stdad_friends_body));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_stdad_friends_email)));
    }

    public static void menu_show_friends_sns(Context context, int appName_string_ID) {
        String packname = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a newline, the store URL, then the body string, offered
        // through a chooser.
        String body = context.getString(appName_string_ID) + "\n";
        body += "https://play.google.com/store/apps/details?id=" + packname;
        intent.putExtra(Intent.EXTRA_TEXT, body + context.getString(R.string.menu_stdad_friends_body));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_stdad_friends_sns)));
    }

    public static void menu_show_PrivacyPolicy(Context context) {
        Intent intent
                = new Intent(Intent.ACTION_VIEW
                , Uri.parse("https://privacy-policy.example/"));
        // Opens a fixed web address in whatever viewer the system picks.
        context.startActivity(intent);


    }
}
