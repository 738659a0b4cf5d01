/*
 * Drives GraphActivity through the AppTestBase helpers: each test starts level 1 from a fresh
 * MainActivity, taps answers and the next button, and checks what results. The checks cover the
 * level line, the counters in PgCommon.PgInfo, toasts, finishing, the time-attack timer and
 * ranking, sound and vibration, the back-key interstitial and the choices setNewKanji builds.
 * PgCommon.PgInfo is shared static state that AppTestBase resets before each test. A test can
 * therefore set int_game_mode or int_level before or between calls, and the activity reads the new
 * value.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GraphActivityTest extends AppTestBase {

	@Test
	public void levelStartsWithReadingNumberAndFourImages() {
		GraphActivity graph = startLevel(startMain(), 1);

		// The expected reading is the third comma-separated field of the data_m entry chosen as
		// i_kanji_no, so the check holds whichever kanji is drawn.
		String reading = graph.getResources().getStringArray(R.array.data_m)[PgCommon.PgInfo.i_kanji_no].split(",")[2];
		assertEquals(reading, text(graph, R.id.text_view_yomi));
		// A new level shows question 1 of 30 with nothing answered yet.
		assertEquals("Level:1 No:1/30 Correct:0/0", text(graph, R.id.text_view_Level));
		for (int id : new int[] { R.id.image_view1, R.id.image_view2, R.id.image_view3, R.id.image_view4 }) {
			assertNotNull(((ImageView) graph.findViewById(id)).getDrawable());
		}
	}

	@Test
	public void answeringCountsAsksForNextAndDrawsTheNextQuestion() {
		GraphActivity graph = startLevel(startMain(), 1);

		// Next before any answer is refused with a toast, and the question does not change.
		graph.findViewById(R.id.btn_next).performClick();
		assertEquals(graph.getString(R.string.select_kanji), ShadowToast.getTextOfLatestToast());

		answer(graph, true);
		assertEquals(1, PgCommon.PgInfo.int_seikai_count);
		assertEquals("Level:1 No:1/30 Correct:1/1", text(graph, R.id.text_view_Level));
		// A second tap after an answer is not counted: the correct count stays 1 and the toast
		// asks for next instead.
		answer(graph, false);
		assertEquals(graph.getString(R.string.push_next), ShadowToast.getTextOfLatestToast());
		assertEquals(1, PgCommon.PgInfo.int_seikai_count);

		// on focus the marks are drawn again, and the answer is not counted twice
		graph.onWindowFocusChanged(true);
		assertEquals("Level:1 No:1/30 Correct:1/1", text(graph, R.id.text_view_Level));
		assertEquals(1, PgCommon.PgInfo.int_seikai_count);

		graph.findViewById(R.id.btn_next).performClick();
		// Next moves to question 2 and both counts carry over. The wrong answer that follows
		// raises only the answered count, giving 1/2.
		assertEquals("Level:1 No:2/30 Correct:1/1", text(graph, R.id.text_view_Level));
		answer(graph, false);
		assertEquals("Level:1 No:2/30 Correct:1/2", text(graph, R.id.text_view_Level));
	}

	@Test
	public void aLevelWithOneWrongAnswerIsNotCleared() {
		MainActivity main = startMain();
		GraphActivity graph = startLevel(main, 1);
		// Thirty questions with index 17, the eighteenth, answered wrong. The next tap after the
		// last answer ends the level.
		for (int i = 0; i < 30; i++) {
			answer(graph, i != 17);
			graph.findViewById(R.id.btn_next).performClick();
		}

		// One wrong answer out of 30 gives the not-cleared toast. Once the result reaches
		// MainActivity, level 2 stays locked.
		assertEquals(graph.getString(R.string.title_level_not_clear), ShadowToast.getTextOfLatestToast());
		assertTrue(graph.isFinishing());
		returnResult(main, graph);
		assertFalse(enabled(main, "Btn_2"));
	}

	@Test
	public void timeAttackEndsAtTheFirstWrongAnswer() {
		// Mode 1 is time attack. It is written to the shared info before the level is built so the
		// activity picks it up.
		PgCommon.PgInfo.int_game_mode = 1;
		GraphActivity graph = startLevel(startMain(), 1);
		answer(graph, true);
		assertFalse(graph.isFinishing());

		answer(graph, false);

		assertTrue(graph.isFinishing());
		// In time attack the first wrong answer ends the run at once, leaving int_level_clear_flag
		// at 0.
		assertEquals(0, PgCommon.PgInfo.int_level_clear_flag);
	}

	@Test
	public void leavingTimeAttackEarlyStopsTheTimer() {
		PgCommon.PgInfo.int_game_mode = 1;
		GraphActivity graph = startLevel(startMain(), 1);
		graph.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The timer text is overwritten after back and destroy. If a timer tick still ran during
		// the 100 ms idle below, it would replace "left".
		graph.onDestroy();
		((TextView) graph.findViewById(R.id.tv_timer)).setText("left");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		assertEquals("left", text(graph, R.id.tv_timer));
	}

	@Test
	public void timeAttackClearStoresTheTimeAndShowsItInTheRanking() {
		MainActivity main = startMain();
		// Pressing the time-attack toggle on the main screen sets the mode that the level then
		// starts in.
		main.findViewById(R.id.tglbtn_timeatack).performClick();
		GraphActivity graph = startLevel(main, 1);
		for (int i = 0; i < 30; i++) {
			// 100 ms of host time passes before each of the 30 right answers, so the timer has
			// advanced when the last answer ends the run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			answer(graph, true);
		}
		String time = text(graph, R.id.tv_timer);
		// The time is shown as seconds with exactly three decimals, and the name dialog's message
		// quotes the same text.
		assertTrue(time, time.matches("\\d+\\.\\d{3}"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains(time));
		((EditText) shadowOf(dialog).getView()).setText("Hana");
		// Confirming stores the time under the typed name. The ranking, built from the intent
		// MainActivity starts next, lists that name first with a date cell reading now.
		confirm();
		assertTrue(graph.isFinishing());
		returnResult(main, graph);

		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, nextStarted(main)).setup().get();
		ListView list = score.findViewById(R.id.listview_scorelist);
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_score_username);
		assertEquals("Hana", row.getText().toString());
		assertEquals("now", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_score_datetime)).getText().toString());
	}

	@Test
	public void soundAndVibrationFollowTheMenuToggles() {
		GraphActivity graph = startLevel(startMain(), 1);
		Vibrator vibrator = (Vibrator) graph.getSystemService(Context.VIBRATOR_SERVICE);
		answer(graph, true);
		// A right answer plays one sound, counted by the media info provider set in AppTestBase,
		// and vibrates for 100 ms.
		assertEquals(1, soundsPlayed);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		graph.findViewById(R.id.btn_next).performClick();

		// Both menu items toggle off. Reopening the menu shows the first two items unchecked.
		menu(graph, R.id.menu_sound);
		menu(graph, R.id.menu_vib);
		graph.findViewById(R.id.btn_menu).performClick();
		idle();
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertFalse(((android.view.MenuItem) items.getAdapter().getItem(0)).isChecked());
		assertFalse(((android.view.MenuItem) items.getAdapter().getItem(1)).isChecked());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		answer(graph, false);

		// With both off, a wrong answer adds no sound, and the vibrator still reports the earlier
		// 100 ms.
		assertEquals(1, soundsPlayed);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void backKeyShowsTheInterstitialThenFinishes() {
		GraphActivity graph = startLevel(startMain(), 1);
		// An interstitial is already loaded at level start. Back shows it, which clears isLoaded,
		// and the activity finishes.
		assertTrue(graph._nsdev_std_info._interstitialad.mInterstitialAd.isLoaded());

		graph.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertFalse(graph._nsdev_std_info._interstitialad.mInterstitialAd.isLoaded());
		assertTrue(graph.isFinishing());
	}

	@Test
	public void eachLevelTurnsAndSwapsTheChoicesByItsRow() {
		GraphActivity graph = startLevel(startMain(), 1);
		// Each row holds the sorted rotation types and the sorted image forms of the three
		// choices. The rotation row is chosen by (level-1)%4 and the form row by (level-1)/4. For
		// example, level 6 uses rotation row 1, expecting 1,2,3, and form row 1, expecting "",
		// _01, _02.
		int[][] rotations = { { 0, 0, 0 }, { 1, 2, 3 }, { 3, 4, 5 }, { 5, 6, 7 } };
		String[][] suffixes = { { "", "_01", "_01" }, { "", "_01", "_02" }, { "", "_02", "_03" }, { "", "_03", "_03" } };
		for (int level = 1; level <= 16; level++) {
			PgCommon.PgInfo.int_level = level;
			// setNewKanji is called directly after int_level is changed, so all 16 levels are
			// checked on one activity.
			graph.setNewKanji();

			// Entries 1 to 3 belong to the three choice views. Entry 0 is left out of the
			// comparison.
			int[] turned = Arrays.copyOfRange(PgCommon.PgInfo.i_image_rotate_type, 1, 4);
			Arrays.sort(turned);
			assertArrayEquals("level " + level, rotations[(level - 1) % 4], turned);
			String[] forms = Arrays.copyOfRange(PgCommon.PgInfo.str_image_type, 1, 4);
			// The right choice, int_atari from 1 to 3, carries the plain form with no suffix.
			assertEquals("level " + level, "", forms[PgCommon.PgInfo.int_atari - 1]);
			Arrays.sort(forms);
			assertArrayEquals("level " + level, suffixes[(level - 1) / 4], forms);
		}
	}
}
