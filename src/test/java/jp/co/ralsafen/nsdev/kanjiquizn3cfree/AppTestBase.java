package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens as the program joins them: a fresh process for each test, the menu
 * opened by the menu button, a level started from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected int soundsPlayed;

	@Before
	public void freshProcess() {
		PgCommon.PgInfo = new PgCommon.PgInfoC();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			soundsPlayed++;
			return new ShadowMediaPlayer.MediaInfo(200, 0);
		});
	}

	protected static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the menu with the screen's menu button and taps the item. */
	protected static void menu(Activity activity, int itemId) {
		activity.findViewById(R.id.btn_menu).performClick();
		idle();
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
				list.performItemClick(null, i, 0);
				idle();
				return;
			}
		}
		throw new AssertionError("no such menu item");
	}

	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the level's button on MainActivity and shows the GraphActivity it starts. */
	protected static GraphActivity startLevel(MainActivity main, int level) {
		main.findViewById(main.getResources().getIdentifier("Btn_" + level, "id", main.getPackageName())).performClick();
		ActivityController<GraphActivity> controller = Robolectric.buildActivity(GraphActivity.class, nextStarted(main));
		// The time-attack timer re-posts itself at once: on a device each pass of the main loop
		// takes time, while the idle host's clock stands still, so each pass is given 5 ms.
		controller.get().mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				return super.sendMessageAtTime(msg, uptimeMillis + 5);
			}
		};
		GraphActivity graph = controller.setup().get();
		graph.onWindowFocusChanged(true);
		return graph;
	}

	protected static void answer(GraphActivity graph, boolean right) {
		int choice = PgCommon.PgInfo.int_atari;
		if (!right) {
			choice = choice % 3 + 1;
		}
		int[] views = { R.id.image_view2, R.id.image_view3, R.id.image_view4 };
		graph.findViewById(views[choice - 1]).performClick();
		idle();
	}

	/** Hands the finished GraphActivity's result to MainActivity, as the system does. */
	protected static void returnResult(MainActivity main, Activity finished) {
		main.onActivityResult(1, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static boolean enabled(Activity activity, String name) {
		View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
		return view.isEnabled();
	}
}
