package jp.co.ralsafen.nsdev.kanjigradeappslibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The list of the maker's other apps. Each item of the array nsdev_apps is an app's id: the
 * drawable name of its icon and the last part of its package name. A tap opens its store page.
 */
public class NSDEV_APPS_Activity extends Activity {
	private static final String PACKAGE_PREFIX = "jp.co.ralsafen.nsdev.";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdev_apps);

		final String[] apps = getResources().getStringArray(R.array.nsdev_apps);
		ListView listView = (ListView) findViewById(R.id.listview_nsdev_apps);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.nsdev_apps_line, R.id.tv_nsdev_apps_name, apps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				String app = apps[position];
				((ImageView) view.findViewById(R.id.iv_nsdev_apps_icon)).setImageResource(
						getResources().getIdentifier(app, "drawable", getPackageName()));
				((TextView) view.findViewById(R.id.tv_nsdev_apps_series)).setText(PACKAGE_PREFIX + app);
				((TextView) view.findViewById(R.id.tv_nsdev_apps_free)).setText(app.endsWith("free") ? "free" : "");
				return view;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + PACKAGE_PREFIX + apps[position]));
				startActivity(intent);
			}
		});
	}
}
