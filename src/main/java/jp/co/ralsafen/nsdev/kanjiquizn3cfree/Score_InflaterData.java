package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

/**
 * One row of the score list: the flag chooses its style in Score_InflaterListAdapter, and the
 * five lines are its No, level, name, time and date.
 */
public class Score_InflaterData {
	private int flag = 0;
	private String textline1 = "";
	private String textline2 = "";
	private String textline3 = "";
	private String textline4 = "";
	private String textline5 = "";

	public int getFlag() { return flag; }
	public void setFlag(int flag) { this.flag = flag; }
	public String getTextline1() { return textline1; }
	public void setTextline1(String textline1) { this.textline1 = textline1; }
	public String getTextline2() { return textline2; }
	public void setTextline2(String textline2) { this.textline2 = textline2; }
	public String getTextline3() { return textline3; }
	public void setTextline3(String textline3) { this.textline3 = textline3; }
	public String getTextline4() { return textline4; }
	public void setTextline4(String textline4) { this.textline4 = textline4; }
	public String getTextline5() { return textline5; }
	public void setTextline5(String textline5) { this.textline5 = textline5; }
}
