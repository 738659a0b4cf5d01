package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.app.Activity;
import android.os.Bundle;

/**
 * The help screen that the menu's Help opens.
 */
public class HelpActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
