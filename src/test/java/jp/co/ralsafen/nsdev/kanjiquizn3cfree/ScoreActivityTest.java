/*
 * Writes times into the ranking table through ScoreDBHelper, then builds ScoreActivity and reads
 * its rows through the list adapter. store opens and closes its own helper and database. Rows
 * written before startScore are therefore already there when the activity is created.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScoreActivityTest extends AppTestBase {

	private static void store(int level, String name, long timeMs) {
		ScoreDBHelper helper = new ScoreDBHelper(org.robolectric.RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.addScore(db, level, name, timeMs);
		db.close();
		helper.close();
	}

	private static ScoreActivity startScore() {
		return Robolectric.buildActivity(ScoreActivity.class).setup().get();
	}

	private static String cell(ScoreActivity score, int row, int id) {
		ListView list = score.findViewById(R.id.listview_scorelist);
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static int rows(ScoreActivity score) {
		return ((ListView) score.findViewById(R.id.listview_scorelist)).getAdapter().getCount();
	}

	@Test
	public void timesAreRankedFastestFirstAndTheLevelTabsFilterThem() {
		// Times are in milliseconds and ranked fastest first across all levels: 83456 shows as
		// 83.456 and 1234567 as 1,234.567. The No column counts rows from 1.
		store(1, "slow", 1234567);
		store(2, "fast", 83456);
		store(1, "middle", 90000);
		ScoreActivity score = startScore();

		assertEquals(3, rows(score));
		assertEquals("fast", cell(score, 0, R.id.tv_score_username));
		assertEquals("83.456", cell(score, 0, R.id.tv_score_score));
		assertEquals("middle", cell(score, 1, R.id.tv_score_username));
		assertEquals("1,234.567", cell(score, 2, R.id.tv_score_score));
		assertEquals("3", cell(score, 2, R.id.tv_score_no));

		// The level-1 tab keeps only the two level-1 rows, middle first, and the level-3 tab shows
		// none.
		score.findViewById(R.id.tv_score_l1).performClick();
		assertEquals(2, rows(score));
		assertEquals("middle", cell(score, 0, R.id.tv_score_username));
		assertEquals("1", cell(score, 0, R.id.tv_score_level));
		score.findViewById(R.id.tv_score_l3).performClick();
		assertEquals(0, rows(score));
	}

	@Test
	public void atMostAHundredTimesAreShown() {
		// 101 times are stored, one more than the list shows.
		for (int i = 0; i < 101; i++) {
			store(1, "p" + i, 1000 + i);
		}
		assertEquals(100, rows(startScore()));
	}

	@Test
	public void deleteAllEmptiesTheListOnceConfirmed() {
		store(1, "one", 5000);
		ScoreActivity score = startScore();

		// The delete item only asks, so the row stays until confirm. Afterwards both this list and
		// a newly built ScoreActivity are empty.
		menu(score, R.id.menu_score_delete);
		assertEquals(1, rows(score));
		confirm();

		assertEquals(0, rows(score));
		assertEquals(0, rows(startScore()));
	}

	@Test
	public void returnFinishes() {
		ScoreActivity score = startScore();

		menu(score, R.id.menu_score_ret);

		assertTrue(score.isFinishing());
	}
}
