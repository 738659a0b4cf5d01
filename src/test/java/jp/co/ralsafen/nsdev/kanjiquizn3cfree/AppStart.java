/*
 * Builds MainActivity through the Robolectric lifecycle and runs pending main-looper work. It then
 * walks the window's view tree, printing each visible button and text. Finally it draws the decor
 * view into a bitmap and saves it as a PNG. print recurses depth first, so the printed order
 * follows child order inside each ViewGroup.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the suite): runs MainActivity in its host, prints the main screen and
 * writes a picture of it to target/main.png. mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the messages the start left on the main thread, so whatever they change shows up in
		// the print and the picture.
		shadowOf(Looper.getMainLooper()).idle();
		View root = main.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out width and height, with four bytes per pixel
		// in ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/main.png");
	}

	private static void print(View view) {
		// An INVISIBLE or GONE view returns before the recursion, so its whole subtree is left out
		// as well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Button is checked before TextView because Button is a TextView subclass. A disabled
		// button gets the locked mark.
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]" + (view.isEnabled() ? "" : " (locked)"));
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
