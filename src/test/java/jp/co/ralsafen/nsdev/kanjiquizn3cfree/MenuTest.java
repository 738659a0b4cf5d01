/*
 * Opens each menu item through AppTestBase.menu on MainActivity and GraphActivity. Each test then
 * checks the intent MainActivity started next, or the dialog it showed. Robolectric records
 * started activities without launching them. Where a test has to look inside the target, it builds
 * that activity from the recorded intent itself.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.ralsafen.nsdev.kanjigradeappslibrary.NSDEV_APPS_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdHiddenActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {
	/**
	 * The store page of this app's own package, which the review item opens.
	 */
	private static final String STORE_PAGE = "market://details?id=jp.co.ralsafen.nsdev.kanjiquizn3cfree";

	@Test
	public void helpOpensTheHelpScreen() {
		MainActivity main = startMain();

		menu(main, R.id.menu_help);

		Intent intent = nextStarted(main);
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		ViewGroup content = help.findViewById(android.R.id.content);
		// The help layout's first child is a ViewGroup whose first child is the TextView showing
		// help_text.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), text.getText().toString());
	}

	@Test
	public void tellAFriendSharesByEmailOrSns() {
		MainActivity main = startMain();

		menu(main, R.id.menu_friends);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		Intent email = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
		menu(main, R.id.menu_friends);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
		Intent sns = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);

		// Email uses ACTION_SENDTO to mailto: with the store link opening the text. SNS uses
		// ACTION_SEND, with the app name on the first line and the link after it.
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:", email.getDataString());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=jp.co.ralsafen.nsdev.kanjiquizn3cfree\n"));
		assertEquals(Intent.ACTION_SEND, sns.getAction());
		assertTrue(sns.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.app_name) + "\nhttps://play.google.com/"));
	}

	@Test
	public void reviewAndPrivacyPolicyOpenTheirPages() {
		MainActivity main = startMain();

		menu(main, R.id.menu_review);
		assertEquals(STORE_PAGE, nextStarted(main).getDataString());
		menu(main, R.id.menu_privacy_policy);
		Intent policy = nextStarted(main);
		// The privacy policy item opens its configured page with a view intent.
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("https://privacy-policy.example/", policy.getDataString());
	}

	@Test
	public void versionInfoShowsVersionNameAndCopyright() {
		MainActivity main = startMain();

		menu(main, R.id.menu_verinfo);

		assertEquals("1.3.0\n\n" + main.getString(R.string.copyright),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void endFinishesOnlyOnceConfirmedAndReturnFinishesAtOnce() {
		MainActivity main = startMain();
		// End asks first and finishes only after confirm, while return on GraphActivity finishes
		// without a dialog.
		menu(main, R.id.menu_end);
		assertFalse(main.isFinishing());
		confirm();
		assertTrue(main.isFinishing());

		GraphActivity graph = startLevel(startMain(), 1);
		menu(graph, R.id.menu_ret);
		assertTrue(graph.isFinishing());
	}

	@Test
	public void otherAppsListsEachAppAndATapOpensItsStorePage() {
		MainActivity main = startMain();
		menu(main, R.id.menu_apps);
		NSDEV_APPS_Activity apps = Robolectric.buildActivity(NSDEV_APPS_Activity.class, nextStarted(main)).setup().get();
		String[] ids = apps.getResources().getStringArray(R.array.nsdev_apps);
		ListView list = apps.findViewById(R.id.listview_nsdev_apps);

		// The list has one row per nsdev_apps entry. Row 2 shows its id as the name, and tapping
		// it opens the store page for the package prefix plus that id.
		assertEquals(ids.length, list.getAdapter().getCount());
		TextView name = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_nsdev_apps_name);
		assertEquals(ids[2], name.getText().toString());
		list.performItemClick(null, 2, 2);
		Intent store = nextStarted(apps);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=jp.co.ralsafen.nsdev." + ids[2], store.getDataString());
	}

	@Test
	public void bothAdItemsOpenTheAdHidingScreenWithItsSettings() {
		MainActivity main = startMain();
		// Both menu items start AdHiddenActivity with the same extras: the debug flag false, style
		// 1, the banner id as a resource id, and the two id lists from resources.
		for (int item : new int[] { R.id.menu_ads, R.id.menu_AdHidden }) {
			menu(main, item);

			Intent intent = nextStarted(main);
			assertEquals(AdHiddenActivity.class.getName(), intent.getComponent().getClassName());
			// Each getter's default differs from the expected value, so a missing extra fails the
			// check.
			assertFalse(intent.getBooleanExtra("bAdvDebugFlag", true));
			assertEquals(1, intent.getIntExtra("iAdHiddenStyleNo", 0));
			assertEquals(R.string.admob_id, intent.getIntExtra("iAdHidden_admob_Banner_ID", 0));
			assertArrayEquals(main.getResources().getStringArray(R.array.adhidden_maio_is_list),
					intent.getStringArrayExtra("sAdHidden_maio_is_list"));
			assertArrayEquals(main.getResources().getStringArray(R.array.adhidden_admob_id_rw_list),
					intent.getStringArrayExtra("sAdHidden_admob_id_rw_list"));
		}
	}
}
