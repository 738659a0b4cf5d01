package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

public final class BuildConfig {

	public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.kanjiquizn2bfree";
	public static final Boolean bDEBUG = false;
	public static final String DBName = "Main";
	public static final String APIKEY = "YOUR_API_KEY";
	public static final int    iVideoRewardTimerMillisec  = 1000;
	public static final int    iTestCount                 = 30;

	public static final String  BUILD_TYPE     = "release";
	public static final String  FLAVOR         = "kanjiquizn2bfree";
	public static final int     VERSION_CODE   = 21;
	public static final String  VERSION_NAME   = "1.3.0";
	public static final boolean DEBUG          = false;
}
