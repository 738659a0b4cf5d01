/*
 * Checks MainActivity's level buttons, game-mode toggles, unlocking and back key using the
 * AppTestBase helpers. A restart is imitated by replacing PgCommon.PgInfo with a new PgInfoC and
 * building a new MainActivity. Whatever still holds after such a restart must therefore be stored
 * outside that object.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

	@Test
	public void startShowsLevelOneOpenTheRestLockedAndNormalMode() {
		MainActivity main = startMain();

		assertTrue(enabled(main, "Btn_1"));
		// On a first start only level 1 is open; levels 2 to 16 are disabled.
		for (int level = 2; level <= 16; level++) {
			assertFalse("level " + level, enabled(main, "Btn_" + level));
		}
		assertTrue(((ToggleButton) main.findViewById(R.id.tglbtn_nomal)).isChecked());
		assertFalse(((ToggleButton) main.findViewById(R.id.tglbtn_timeatack)).isChecked());
		assertNull("no ERROR drawable toast", ShadowToast.getLatestToast());
		// The banner container holds exactly one child view.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.lladView1)).getChildCount());
	}

	@Test
	public void chosenGameModeIsKeptAfterRestart() {
		startMain().findViewById(R.id.tglbtn_timeatack).performClick();

		PgCommon.PgInfo = new PgCommon.PgInfoC();
		MainActivity restarted = startMain();

		assertTrue(((ToggleButton) restarted.findViewById(R.id.tglbtn_timeatack)).isChecked());
		assertFalse(((ToggleButton) restarted.findViewById(R.id.tglbtn_nomal)).isChecked());
	}

	@Test
	public void clearingTheTopLevelUnlocksTheNextAndKeepsItAfterRestart() {
		MainActivity main = startMain();
		GraphActivity graph = startLevel(main, 1);
		// Thirty right answers, each followed by next, clear level 1. The returned result unlocks
		// level 2, and after the restart level 3 is still locked.
		for (int i = 0; i < 30; i++) {
			answer(graph, true);
			graph.findViewById(R.id.btn_next).performClick();
		}
		returnResult(main, graph);
		assertTrue(enabled(main, "Btn_2"));

		PgCommon.PgInfo = new PgCommon.PgInfoC();
		MainActivity restarted = startMain();

		assertTrue(enabled(restarted, "Btn_2"));
		assertFalse(enabled(restarted, "Btn_3"));
	}

	@Test
	public void clearingALowerLevelUnlocksNothing() {
		// The reached level is 3, so clearing level 2 must leave int_now_level at 3 and level 4
		// locked.
		PgCommon.PgInfo.int_now_level = 3;
		MainActivity main = startMain();
		GraphActivity graph = startLevel(main, 2);
		// The clear flag and RESULT_OK are set by hand instead of playing the level through.
		PgCommon.PgInfo.int_level_clear_flag = 1;
		graph.setResult(android.app.Activity.RESULT_OK);

		returnResult(main, graph);

		assertEquals(3, PgCommon.PgInfo.int_now_level);
		assertFalse(enabled(main, "Btn_4"));
	}

	@Test
	public void backKeyAsksThenFinishes() {
		MainActivity main = startMain();

		// Back only opens the confirm dialog; the activity finishes after its positive button is
		// pressed.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		confirm();

		assertTrue(main.isFinishing());
	}
}
