/*
 * Tests the shared helpers in Nsdev_stdCommon under Robolectric: toast display and the low-memory
 * warning, lenient parsing of numbers and texts, and reading resource colours. Tests needing an
 * activity start MainActivity through startMain from the base class. The toast test installs a
 * shadow whose toasts carry a view, and clears the static flag bToast_Disp first so no earlier
 * value affects the counts.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import jp.co.ralsafen.nsdev.kanjiquizn3cfree.AppTestBase;
import jp.co.ralsafen.nsdev.kanjiquizn3cfree.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommonTest extends AppTestBase {

	/** The host's toasts have no view; on a device with target 28 makeText gives one. */
	@Implements(Toast.class)
	public static class ShadowToastWithView extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			// The shadow builds the toast as usual, then gives it a TextView so code reading the
			// toast's view gets one.
			Toast toast = ShadowToast.makeText(context, text, duration);
			toast.setView(new TextView(context));
			return toast;
		}
	}

	@Test
	@Config(shadows = ShadowToastWithView.class)
	public void toastDropsARepeatWhileShownAndWarnsOfLowMemory() {
		MainActivity main = startMain();
		Nsdev_stdCommon.NSDToast.bToast_Disp = false;

		Nsdev_stdCommon.NSDToast.dispToastMessage(main, "first", Toast.LENGTH_SHORT);
		// Repeating the same text while the first toast is shown is expected to be dropped, so the
		// count stays 1.
		Nsdev_stdCommon.NSDToast.dispToastMessage(main, "first", Toast.LENGTH_SHORT);
		assertEquals(1, ShadowToast.shownToastCount());
		Nsdev_stdCommon.NSDToast.dispToastMessage(main, "second", Toast.LENGTH_SHORT);
		assertEquals(2, ShadowToast.shownToastCount());

		main.onLowMemory();
		assertEquals("Low Memory", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void numbersAndTextsAreReadSafely() {
		assertEquals(12, Nsdev_stdCommon.NSDNumeric.ToInt("12"));
		// 3000000000 exceeds the int maximum of 2147483647, so ToInt falls back to 0, while ToLong
		// reads it whole.
		assertEquals(0, Nsdev_stdCommon.NSDNumeric.ToInt("3000000000"));
		assertEquals(3000000000L, Nsdev_stdCommon.NSDNumeric.ToLong("3000000000"));
		assertEquals(0L, Nsdev_stdCommon.NSDNumeric.ToLong(null));
		assertEquals(1.5f, Nsdev_stdCommon.NSDNumeric.ToFloat("1.5"), 0f);
		assertEquals(0.0, Nsdev_stdCommon.NSDNumeric.ToDouble("x"), 0.0);
		assertEquals(BigDecimal.ZERO, Nsdev_stdCommon.NSDNumeric.ToBigDecimal("x"));
		assertTrue(Nsdev_stdCommon.NSDNumeric.ToBoolean("TRUE"));
		assertFalse(Nsdev_stdCommon.NSDNumeric.ToBoolean(null));
		// Each of 50 draws must fall between 1 and 3 inclusive.
		for (int i = 0; i < 50; i++) {
			int value = Nsdev_stdCommon.NSDNumeric.IntRandom(1, 3);
			assertTrue(value >= 1 && value <= 3);
		}

		assertTrue(Nsdev_stdCommon.NSDStr.isNull(""));
		// A single space counts as text; isEqual treats null and "" as equal but compares
		// case-sensitively.
		assertFalse(Nsdev_stdCommon.NSDStr.isNull(" "));
		assertTrue(Nsdev_stdCommon.NSDStr.isEqual(null, ""));
		assertFalse(Nsdev_stdCommon.NSDStr.isEqual("a", "A"));
		assertFalse(Nsdev_stdCommon.NSDStr.isEqual("a", null));
	}

	@Test
	public void resourceColorsAreRead() {
		MainActivity main = startMain();

		assertEquals(Color.BLACK, Nsdev_stdCommon.NSDResource.getColor(main, R.color.black));
	}
}
