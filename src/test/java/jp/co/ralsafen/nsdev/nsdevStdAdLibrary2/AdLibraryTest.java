/*
 * Exercises the ad library through MainActivity and GraphActivity. It covers hiding the banner
 * after both reward ads are watched, the stored watch dates that decide whether ads stay hidden,
 * and the interstitial counters. It also covers the finish and return helpers, saved ad info and
 * interstitial recreation. Watch dates are built in getAdvTodayInfo's form, passed through
 * _NSDevEncrypt and saved slot by slot. setHiddenAdvCheckCount sets how many slots the hidden
 * check needs.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jp.co.ralsafen.nsdev.kanjiquizn3cfree.AppTestBase;
import jp.co.ralsafen.nsdev.kanjiquizn3cfree.GraphActivity;
import jp.co.ralsafen.nsdev.kanjiquizn3cfree.MainActivity;

import static jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd;
import static jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_AD_STYLE.Unknown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdLibraryTest extends AppTestBase {
	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600_000L;

	/** A watch date as getAdvTodayInfo writes it, for the given moment. */
	private static String watched(long millis) {
		// The same moment is written twice, local time then UTC, each as 12 digits, followed by a
		// fixed label.
		Calendar local = new GregorianCalendar();
		local.setTimeInMillis(millis);
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis(millis);
		return ymdhm(local) + ymdhm(utc) + "shown date";
	}

	private static String ymdhm(Calendar c) {
		// Calendar.MONTH counts from 0, so January is written as 00 here, exactly as the stored
		// form uses it.
		return String.format("%04d%02d%02d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	private static void saveWatched(Activity activity, int style, int count, String... dates) {
		// Sets how many slots the check needs and the hiding style, then writes each date to slot
		// 0, 1 and so on.
		nsdev_AdView.setHiddenAdvCheckCount(activity, count);
		nsdev_AdView.setHiddenAdvStyleNo(activity, style);
		for (int i = 0; i < dates.length; i++) {
			nsdev_AdView.saveHiddenAdvToday(activity, i, NSDEV_adViewStdActivity._NSDevEncrypt(dates[i]));
		}
	}

	@Test
	public void watchingBothAdsHidesTheBannerOnReturn() {
		MainActivity main = startMain();
		menu(main, R.id.menu_AdHidden);
		Intent intent = nextStarted(main);
		AdHiddenActivity adHidden = Robolectric.buildActivity(AdHiddenActivity.class, intent).setup().get();
		Button first = adHidden.findViewById(R.id.btn_adhiddenA);
		Button second = adHidden.findViewById(R.id.btn_adhiddenB);
		// The first button starts disabled and is enabled once one second of host time has passed.
		assertFalse(first.isEnabled());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(first.isEnabled());
		first.performClick();
		// One watched ad is not enough. After another second the second button's watch sets
		// bAdHidden.
		assertFalse(nsdev_AdView.isHiddenAdv(adHidden).bAdHidden);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		second.performClick();

		assertTrue(nsdev_AdView.isHiddenAdv(adHidden).bAdHidden);
		String message = text(adHidden, R.id.tv_adhidden_msg);
		// The message names the end of the hidden period and holds no bracketed placeholder.
		assertTrue(message, message.startsWith("Ads are hidden until ") && !message.contains("["));
		adHidden.findViewById(R.id.btn_menu).performClick();
		assertTrue(adHidden.isFinishing());
		// Handing the canceled result to MainActivity makes it hide the banner container.
		shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, main.findViewById(R.id.lladView1).getVisibility());
	}

	@Test
	public void withoutZoneListsTheButtonsFallBackToAdMob() {
		MainActivity main = startMain();
		menu(main, R.id.menu_AdHidden);
		Intent intent = nextStarted(main);
		// With both zone lists removed, the debug build's first button is still enabled within six
		// seconds, and tapping it writes a watch date to slot 0.
		intent.removeExtra("sAdHidden_maio_is_list");
		intent.removeExtra("sAdHidden_maio_rw_list");
		AdHiddenActivity adHidden = Robolectric.buildActivity(AdHiddenActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(adHidden.findViewById(R.id.btn_adhiddenA).isEnabled());

		adHidden.findViewById(R.id.btn_adhiddenA).performClick();
		assertFalse(nsdev_AdView.loadHiddenAdvToday(adHidden, 0).isEmpty());

		// a release build with no AdMob unit listed has nothing to load, so the buttons wait
		intent.putExtra("bAdvDebugFlag", false);
		intent.removeExtra("sAdHidden_admob_id_rw_list");
		// The same intent is reused with the flag false and the unit list removed, so after six
		// seconds the first button is still disabled.
		AdHiddenActivity release = Robolectric.buildActivity(AdHiddenActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(release.findViewById(R.id.btn_adhiddenA).isEnabled());
	}

	@Test
	public void anExpiredPeriodShowsAdsAgain() {
		MainActivity main = startMain();
		// Both slots were watched two hours ago under style 1 with a count of 2. That period has
		// ended, so the restart shows the banner again with one child.
		String twoHoursAgo = watched(System.currentTimeMillis() - 2 * HOUR);
		saveWatched(main, 1, 2, twoHoursAgo, twoHoursAgo);

		MainActivity restarted = startMain();

		assertEquals(View.VISIBLE, restarted.findViewById(R.id.lladView1).getVisibility());
		assertEquals(1, ((android.view.ViewGroup) restarted.findViewById(R.id.lladView1)).getChildCount());
	}

	@Test
	public void hidingNeedsEveryEntryTodayOrInsideItsHours() {
		MainActivity main = startMain();
		long now = System.currentTimeMillis();

		// Style 0 requires every needed slot to be dated today: two entries from now hide ads, but
		// one from 24 hours earlier does not.
		saveWatched(main, 0, 2, watched(now), watched(now));
		assertTrue(nsdev_AdView.isHiddenAdv(main).bAdHidden);
		saveWatched(main, 0, 2, watched(now), watched(now - 24 * HOUR));
		assertFalse("yesterday", nsdev_AdView.isHiddenAdv(main).bAdHidden);
		// Style 3 counts hours: a watch two hours ago falls inside the period, but one two hours
		// ahead does not. A count of 3 fails because only slots 0 and 1 are written.
		saveWatched(main, 3, 2, watched(now - 2 * HOUR), watched(now));
		assertTrue(nsdev_AdView.isHiddenAdv(main).bAdHidden);
		saveWatched(main, 3, 2, watched(now), watched(now + 2 * HOUR));
		assertFalse("starts later", nsdev_AdView.isHiddenAdv(main).bAdHidden);
		saveWatched(main, 3, 3, watched(now), watched(now));
		assertFalse("one entry missing", nsdev_AdView.isHiddenAdv(main).bAdHidden);
	}

	@Test
	public void interstitialCounterOpensEveryNthTime() {
		MainActivity main = startMain();
		// With a maximum of 3, the counter is 1 after the first _isAdOpen. The third _isAdOpen
		// call opens and puts the counter back to 0.
		main._setAdMaxValue(InterstitialAd, 3);

		assertFalse(main._isAdOpen(InterstitialAd));
		assertEquals(1, main._getAdvCount(InterstitialAd));
		assertFalse(main._isNowPlayAdvOpen(InterstitialAd));
		assertFalse(main._isAdOpen(InterstitialAd));
		assertTrue(main._isAdOpen(InterstitialAd));
		assertEquals(0, main._getAdvCount(InterstitialAd));
		// The Unknown style gives false.
		assertFalse(main._isAdOpen(Unknown));

		// A count of -1 reads back as the maximum, 3, and _isNowPlayAdvOpen then reports true.
		main._setAdvCount(InterstitialAd, -1);
		assertEquals(3, main._getAdvCount(InterstitialAd));
		assertTrue(main._isNowPlayAdvOpen(InterstitialAd));

		main._setAdvCount(InterstitialAd, 0);
		// At count 0 IsAdvOpen is false. setMaxAdvCount raises the counter to the maximum so it
		// opens, and the counter then reads 0.
		assertFalse(nsdev_AdView.IsAdvOpen(main));
		nsdev_AdView.setMaxAdvCount(main);
		assertTrue(nsdev_AdView.IsAdvOpen(main));
		assertEquals(0, main._getAdvCount(InterstitialAd));
	}

	@Test
	public void finishHelpersShowALoadedAdOrFinish() {
		// One loaded interstitial is shared by the helper calls below.
		InterstitialAd ad = new InterstitialAd(startMain());
		ad.loadAd(new AdRequest.Builder().build());

		MainActivity asked = startMain();
		// finishmessage confirms and then shows the loaded ad, leaving the activity open while the
		// ad is used up.
		nsdev_AdView.finishmessage(asked, ad, R.string.app_name);
		confirm();
		assertFalse("the ad's close finishes it", asked.isFinishing());
		assertFalse(ad.isLoaded());

		MainActivity silent = startMain();
		// With the ad no longer loaded, finishNoMessage finishes at once.
		nsdev_AdView.finishNoMessage(silent, ad);
		assertTrue(silent.isFinishing());

		ad.loadAd(new AdRequest.Builder().build());
		// With an open count of 2 and the counter at 0, the first return only finishes and keeps
		// the ad loaded. The second return reaches the count and shows the ad.
		nsdev_AdView.setAdOpenSetCount(InterstitialAd, 2);
		MainActivity returning = startMain();
		returning._setAdvCount(InterstitialAd, 0);
		nsdev_AdView.returnmessage_CheckAndShowAdv(returning, ad, R.string.app_name);
		confirm();
		assertTrue("count not reached", returning.isFinishing());
		assertTrue(ad.isLoaded());
		MainActivity returningAgain = startMain();
		nsdev_AdView.returnmessage_CheckAndShowAdv(returningAgain, ad, R.string.app_name);
		confirm();
		assertFalse(ad.isLoaded());
	}

	@Test
	public void adInfoIsStoredAndAnUnevenSaveWritesNothing() {
		MainActivity main = startMain();

		assertTrue(nsdev_AdView.saveAdInfo(main, "key", "value"));
		assertEquals("value", nsdev_AdView.LoadAdInfo(main, "key", "none"));
		// Key and value arrays of unequal length return false, and x is not stored, so the default
		// comes back.
		assertFalse(nsdev_AdView.saveAdInfo(main, new String[] { "x", "y" }, new String[] { "1" }));
		assertEquals("none", nsdev_AdView.LoadAdInfo(main, "x", "none"));
	}

	@Test
	public void interstitialsAreRecreatedOrReloaded() {
		GraphActivity graph = startLevel(startMain(), 1);
		InterstitialAd first = graph._nsdev_std_info._interstitialad.mInterstitialAd;
		// While _lladView_ID is set, a reset keeps the same interstitial. With it at 0 and the
		// resetting flag on, a new one is made and loaded, and the flag is cleared.
		graph._resetInterstitialAd();
		assertSame(first, graph._nsdev_std_info._interstitialad.mInterstitialAd);

		// a screen whose banner the layout places (_adView_ID) rather than a LinearLayout
		graph._nsdev_std_info._lladView_ID = 0;
		graph._nsdev_std_info._interstitialad._bInterstitialAd_reSetting = true;
		graph._resetInterstitialAd();
		assertNotSame(first, graph._nsdev_std_info._interstitialad.mInterstitialAd);
		assertTrue(graph._nsdev_std_info._interstitialad.mInterstitialAd.isLoaded());
		assertFalse(graph._nsdev_std_info._interstitialad._bInterstitialAd_reSetting);

		InterstitialAd reloading = nsdev_AdView.CreateInterstitialAd_reload(graph, new AdRequest.Builder().build(), "unit");
		// The reload variant loads again after show, so isLoaded stays true.
		reloading.show();
		assertTrue(reloading.isLoaded());
	}

	@Test
	public void adHiddenCheckCountIgnoresCountsBelowOne() {
		MainActivity main = startMain();

		// A count below 1 is ignored: after 2 and then 0, both the field and the stored value stay
		// 2.
		nsdev_AdCommon.setAdHiddenCheckCount(main._activity_info, main._nsdev_std_info, 2);
		nsdev_AdCommon.setAdHiddenCheckCount(main._activity_info, main._nsdev_std_info, 0);

		assertEquals(2, main._nsdev_std_info._iAdHiddenCheckCount);
		assertEquals(2, nsdev_AdCommon.getAdHiddenCheckCount(main._activity_info));
	}
}
