/*
 * Groups small static helpers used across the library: a single shared toast that will not show
 * the same text again while it is still on screen, a color lookup that picks the call suited to
 * the API level, string-to-number parsers that fall back to zero or false instead of throwing, a
 * bounded random integer, and string checks that treat null and empty alike. The toast state lives
 * in static fields, so every caller in the process shares one toast, and dispToastMessage uses
 * NSDStr.isEqual for its duplicate check.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Common helper classes (toast, resources, numeric and string utilities)
 */
public class Nsdev_stdCommon {
    //------------------------------------------------------
    //  Toast
    //------------------------------------------------------
    public static class NSDToast
    {
        /**
         * Text last passed to show(); while bToast_Disp is still true, a new request with equal
         * text is skipped.
         */
        public static String sToast_Disp = "";
        /**
         * True from show() until the current toast's wrapper view detaches. While true, the same
         * text is not shown again.
         */
        public static boolean bToast_Disp;
        public static int  int_BeforeToastMessageID = 0;
        /**
         * The one toast shared by all callers; CloseToastMessage cancels it but keeps the
         * reference, and EndToastMessage also sets it to null.
         */
        public static  Toast toast = null;

        public static void dispToastMessage(Context context, int iMsg, int showTime)
        {
            // Resolves the string resource first, so the duplicate check compares the resolved
            // text, not the resource ID.
            dispToastMessage(context, context.getResources().getString(iMsg),showTime);
        }
        public static void dispToastMessage(Context context, String strMsg, int showTime) {

            // A toast is built when nothing is flagged as showing or the text differs; for
            // example, two calls with "Saved" while the first is still up show it once. Null and
            // empty text count as the same message.
            if ((!bToast_Disp) || (!NSDStr.isEqual(strMsg, sToast_Disp))) {
                // The previous toast is cancelled before its replacement is created, so only one
                // is on screen at a time.
                CloseToastMessage();
                toast = Toast.makeText(context, strMsg, showTime);
                // Wrap the toast view so that the display flag is cleared when it disappears
                FrameLayout fl = new FrameLayout(context) {
                    @Override
                    public void onDetachedFromWindow() {
                        super.onDetachedFromWindow();
                        // Only the toast still current clears the flag, not one replaced earlier.
                        if (toast == null || toast.getView() == this) bToast_Disp = false;
                    }
                };
                fl.addView(toast.getView());
                toast.setView(fl);
                // Text and flag are set before show(), so a call arriving while this toast is up
                // already sees them.
                sToast_Disp = strMsg;
                bToast_Disp = true;
                toast.show();
            }
        }

        /**
         * Toast Message Close
         */
        public static void CloseToastMessage() {
            // The reference is kept, so when the cancelled toast's wrapper detaches it still
            // passes the current-toast check and clears the flag.
            if (toast != null) {
                toast.cancel();
            }
        }
        /**
         * Toast Message final
         */
        public static void EndToastMessage() {
            if (toast != null) {
                toast.cancel();
                // With toast set to null, the detach check passes for any wrapper still attached,
                // so the flag is still reset.
                toast = null;
            }
        }

        // End Toast Class
    }


    //------------------------------------------------------
    // リソース アクセサ
    //------------------------------------------------------
    public static class NSDResource {
        @SuppressWarnings("deprecation")
        public static  int getColor(Context context ,int id)
        {
            // From API 23 (M) the ContextCompat call is used; older releases use
            // Resources.getColor(int), which is why the deprecation warning is suppressed.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    ContextCompat.getColor(context, id) :context.getResources().getColor(id);
        }
    }

    //------------------------------------------------------
    /// 数値変換アクセサ
    //------------------------------------------------------
    public static class NSDNumeric {
        public static boolean ToBoolean(String s) {
            boolean iVal = false;
            try {
                // parseBoolean does not throw: it gives true only for "true" in any letter case,
                // and false for null or any other text.
                iVal = Boolean.parseBoolean(s);
            } catch (Exception ig) {
            }
            return iVal;
        }
        public static int ToInt(String s) {
            int iVal = 0;
            try {
                // Null, empty, out-of-range or non-numeric text returns 0, so a parsed 0 cannot be
                // told apart from a failure; "12a" gives 0. The long, float and double parsers
                // below follow the same rule.
                iVal = Integer.parseInt(s);
            } catch (Exception ig) {
            }
            return iVal;
        }

        public static long ToLong(String s) {
            long val = 0;
            try {
                val = Long.parseLong(s);
            } catch (Exception ig) {
            }
            return val;
        }

        public static float ToFloat(String s) {
            float val = 0;
            try {
                val = Float.parseFloat(s);
            } catch (Exception ig) {
            }
            return val;
        }

        public static double ToDouble(String s) {
            double iVal = 0;
            try {
                iVal = Double.parseDouble(s);
            } catch (Exception ig) {
            }
            return iVal;
        }

        public static BigDecimal ToBigDecimal(String s) {
            {
                // BigDecimal.ZERO is returned for null or text that is not a valid decimal.
                BigDecimal iVal = BigDecimal.ZERO;
                try {
                    iVal = new BigDecimal(s);
                } catch (Exception ig) {
                }
                return iVal;
            }

        }

        /**
         * 整数の乱数を求める
         *
         * @param min 最小値
         * @param max 最大値
         * @return 乱数の値（整数）
         */
        public static int IntRandom(int min, int max) {
            Random rnd = new Random();
            // Both ends are included: min 1, max 6 gives nextInt(6) + 1, a value from 1 to 6. max
            // must be at least min, because nextInt throws for a bound of zero or less.
            return rnd.nextInt(max - min + 1) + min;
        }

    }

    //------------------------------------------------------
    // 文字列アクセサ
    //------------------------------------------------------
    public static class NSDStr {

        public static boolean isNull(String s) {
            // True for null or zero-length text only; whitespace such as " " is not treated as
            // empty.
            if ((s == null) || (s.length() == 0) || (s.isEmpty())) {
                return true;
            } else {
                return false;
            }

        }

        /**
         * Null and empty count as the same value, so isEqual(null, "") is true; two non-empty
         * strings match only when compareTo returns 0, an exact, case-sensitive match.
         */
        public static boolean isEqual(String s1, String s2) {
            if (isNull(s1)) {
                return isNull(s2);
            } else {
                if (isNull(s2)) {
                    return false;
                } else {
                    return (s1.compareTo(s2) == 0);
                }
            }
        }

    // End Str Class
    }


    // End Common Class
    }
