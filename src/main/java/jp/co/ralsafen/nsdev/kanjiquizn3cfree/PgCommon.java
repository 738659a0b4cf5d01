/*
 * Holds the app's settings in one static PgInfoC instance and copies them to and from an Android
 * SharedPreferences store. Activities assign prefShared, call load_preferences to fill PgInfo,
 * change its fields directly, and call save_preferences to write them back. Both methods read
 * through prefShared, so it must be set before either is called. save_preferences also walks
 * i_kanji_no_list, which only load_preferences allocates.
 */
package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.content.SharedPreferences;

public class PgCommon {
	
	/**
	 * Mutable holder for the settings; activities read and write its public fields directly
	 * through PgInfo.
	 */
	public static class PgInfoC {
		public boolean bHint = false;

		public int soundON = 1;
		public int vibON = 1;

		// ScoreActivity 設定
		public int int_now_level = 1;
		public int int_level_clear_flag = 0;
		public int int_score_mode = 0;
		/**
		 * Record ID that ScoreActivity highlights as the newest result while int_score_mode is 1.
		 */
		public long long_score_id = 0;
		/**
		 * Selected score tab: 0 means all levels and 1 to 16 mean one level. This field,
		 * int_score_mode and int_hsv_score_menu_x are not among the saved keys, so they last only
		 * as long as PgInfo.
		 */
		public int int_scorelevel_now = 0;
		public int int_hsv_score_menu_x = 0;
		
		// Main Activity 設定
		public int int_game_mode = 0;
		public int int_seikai_count = 0; 

		// Select Activity 設定
		public int int_level = 1;
		
		// TEST 設定
		public int int_TestNo = 1;
		/**
		 * Length that load_preferences gives i_kanji_no_list, and the number of list entries that
		 * save_preferences writes.
		 */
		public int data_count = 1;
		public int int_check_last_view_id = 1;
		public int int_check_flag = 1;
		public int int_atari = 0;
		public int i_kanji_no = 0;
		public int i_push_flag = 0;
		public String str_default_playername = "player1";
		
		
		// 画像回転 設定
		public int[] i_image_rotate_type;
		
		// 表示文字 設定
		public int[] i_kanji_no_list;
		
		// 画像表示 設定
		public String[] str_image_type; 

		/**
		 * Fills both four-slot arrays with 0 and "" so save_preferences can write indexes 0 to 3
		 * even before a load. i_kanji_no_list stays null until load_preferences runs.
		 */
		public PgInfoC() {
			i_image_rotate_type = new int[4];
			for(int i=0;i<i_image_rotate_type.length;i++){
				i_image_rotate_type[i] = 0;
			}
			str_image_type = new String[4];
			for(int i=0;i<str_image_type.length;i++){
				str_image_type[i]="";
			}
		}
	};
	/**
	 * Single shared instance that lives for the process, not for one activity.
	 */
	public static PgInfoC PgInfo = new PgInfoC();


	/**
	 * Preferences用の関数ここから＞
	 */
	public static SharedPreferences prefShared = null;

	/**
	 * 保存設定を読み込みます。
	 */
	public static void load_preferences() {

		// Where the default is the field's current value, a missing key keeps what PgInfo already
		// holds, such as the constructor's 1 on first run.
		PgInfo.soundON = prefShared.getInt("soundON", PgInfo.soundON);
		PgInfo.vibON = prefShared.getInt("vibON", PgInfo.vibON);
		PgInfo.bHint = prefShared.getBoolean("bHint", PgInfo.bHint);
		PgInfo.int_now_level = prefShared.getInt("int_now_level", PgInfo.int_now_level);

		
		// This key and several later ones use fixed defaults instead, so a missing key resets the
		// field rather than keeping its value.
		PgInfo.int_seikai_count = prefShared.getInt("int_seikai_count",0);
		PgInfo.int_level = prefShared.getInt("int_level", PgInfo.int_level);
		PgInfo.int_TestNo = prefShared.getInt("int_TestNo", PgInfo.int_TestNo);
		PgInfo.data_count = prefShared.getInt("data_count", PgInfo.data_count);
			// The array is reallocated to data_count entries, and a missing entry i defaults to i.
			// On first run data_count is 1, so the list is {0}.
			PgInfo.i_kanji_no_list = new int[PgInfo.data_count];
			for (int i = 0; i < PgInfo.data_count; i++) {
				PgInfo.i_kanji_no_list[i] = prefShared.getInt("i_kanji_no_list"
						+ Integer.toString(i), i);
			}
		
		PgInfo.int_check_last_view_id = prefShared.getInt(
				"int_check_last_view_id", 1);
		PgInfo.int_check_flag = prefShared.getInt("int_check_flag",
				1);
		
		PgInfo.int_atari = prefShared.getInt("int_atari", 0);
		PgInfo.i_kanji_no = prefShared.getInt("i_kanji_no", 0);

		PgInfo.i_push_flag = prefShared.getInt("i_push_flag", 0);

		PgInfo.i_image_rotate_type[0] = prefShared.getInt("i_image_rotate_type0", 0);
		PgInfo.i_image_rotate_type[1] = prefShared.getInt("i_image_rotate_type1", 0);
		PgInfo.i_image_rotate_type[2] = prefShared.getInt("i_image_rotate_type2", 0);
		PgInfo.i_image_rotate_type[3] = prefShared.getInt("i_image_rotate_type3", 0);
		
		PgInfo.str_image_type[0] = prefShared.getString("str_image_type0","");
		PgInfo.str_image_type[1] = prefShared.getString("str_image_type1","");
		PgInfo.str_image_type[2] = prefShared.getString("str_image_type2","");
		PgInfo.str_image_type[3] = prefShared.getString("str_image_type3","");
		
		PgInfo.str_default_playername = prefShared.getString("str_default_playername", PgInfo.str_default_playername);
		
		PgInfo.int_game_mode = prefShared.getInt("int_game_mode",PgInfo.int_game_mode);

	}

	/**
	 * 保存設定を保存します。
	 */
	public static void save_preferences() {

		SharedPreferences.Editor editor = prefShared.edit();

		editor.putBoolean("bHint", PgInfo.bHint);

		editor.putInt("soundON", PgInfo.soundON);
		editor.putInt("vibON", PgInfo.vibON);
		editor.putInt("int_now_level", PgInfo.int_now_level);
		editor.putInt("int_game_mode", PgInfo.int_game_mode);
		editor.putInt("int_seikai_count",PgInfo.int_seikai_count);
		editor.putInt("int_level", PgInfo.int_level);
		editor.putInt("int_TestNo", PgInfo.int_TestNo);
		editor.putInt("int_level_clear_flag",PgInfo.int_level_clear_flag);
		editor.putInt("int_check_last_view_id", PgInfo.int_check_last_view_id);
		editor.putInt("int_check_flag", PgInfo.int_check_flag);
		editor.putInt("int_atari", PgInfo.int_atari);
		editor.putInt("i_kanji_no", PgInfo.i_kanji_no);
		editor.putInt("i_push_flag", PgInfo.i_push_flag);
		editor.putInt("i_image_rotate_type0", PgInfo.i_image_rotate_type[0]);
		editor.putInt("i_image_rotate_type1", PgInfo.i_image_rotate_type[1]);
		editor.putInt("i_image_rotate_type2", PgInfo.i_image_rotate_type[2]);
		editor.putInt("i_image_rotate_type3", PgInfo.i_image_rotate_type[3]);
		editor.putString("str_image_type0", PgInfo.str_image_type[0]);
		editor.putString("str_image_type1", PgInfo.str_image_type[1]);
		editor.putString("str_image_type2", PgInfo.str_image_type[2]);
		editor.putString("str_image_type3", PgInfo.str_image_type[3]);
		editor.putString("str_default_playername", PgInfo.str_default_playername);
		
		editor.putLong("long_score_id", PgInfo.long_score_id);
		
		
		// data_count is stored with the entries so a later load sizes the array to match. The loop
		// indexes i_kanji_no_list up to data_count - 1, so the array must be at least that long.
		editor.putInt("data_count",PgInfo.data_count);
		for (int i = 0; i < PgInfo.data_count; i++) {
			editor.putInt("i_kanji_no_list" + Integer.toString(i), PgInfo.i_kanji_no_list[i]);
		}
		
		editor.commit();

	}

}
