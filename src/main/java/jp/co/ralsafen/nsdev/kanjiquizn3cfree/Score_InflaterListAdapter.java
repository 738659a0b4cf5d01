/*
 * Turns each Score_InflaterData into one score_line row for ScoreActivity's list views. The item's
 * flag chooses the row style. Flag 0 is a normal score and flag 1 is the black header. Flag 2 is
 * the highlighted newest score, which shows "now" in place of its date.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Score_InflaterListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<Score_InflaterData> listInflaterData = null;

	public Score_InflaterListAdapter(Context context, ArrayList<Score_InflaterData> listInflaterData) {
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listInflaterData = listInflaterData;
	}

	public int getCount() { 
		return listInflaterData.size();
	}

	public Object getItem(int position) {
		return listInflaterData.get(position);
	}

	/**
	 * IDs are just positions, so they stay stable only while the list is unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, so every field that differs between rows must be set below. Flags 0
		// to 2 are the only values that set the background and date, and they are the only values
		// ShowData produces.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.score_line, null);
		}

		TextView tv_no = (TextView)convertView.findViewById(R.id.tv_score_no);
		TextView tv_level = (TextView)convertView.findViewById(R.id.tv_score_level);
		TextView tv_username = (TextView)convertView.findViewById(R.id.tv_score_username);
		TextView tv_score = (TextView)convertView.findViewById(R.id.tv_score_score);
		TextView tv_datetime = (TextView)convertView.findViewById(R.id.tv_score_datetime);

		tv_no.setText(listInflaterData.get(position).getTextline1());
		tv_level.setText(listInflaterData.get(position).getTextline2());
		tv_username.setText(listInflaterData.get(position).getTextline3());
		tv_score.setText(listInflaterData.get(position).getTextline4());
		LinearLayout linearlayout = (LinearLayout)convertView.findViewById(R.id.ll_score);

		switch (listInflaterData.get(position).getFlag()) {
		case 0:
			linearlayout.setBackgroundResource(R.drawable.score_line_bg);
			tv_datetime.setText(listInflaterData.get(position).getTextline5());
			break;
		case 1:
			linearlayout.setBackgroundColor(Color.BLACK);
			tv_datetime.setText(listInflaterData.get(position).getTextline5());
			break;
		case 2:
			linearlayout.setBackgroundResource(R.drawable.score_line_bg3);
			tv_datetime.setText("now");
			break;
		}

		return convertView;
	}
}
