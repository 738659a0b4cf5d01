package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Runs on the plain JVM, whose JCE is the one that refuses an IV in ECB mode. */
public class WatchDateCryptTest {

	@Test
	public void watchDatesDecryptToWhatWasEncrypted() {
		for (int i = 0; i < 300; i++) {
			String date = nsdev_AdView.getAdvTodayInfo() + i;
			assertEquals(date, NSDEV_adViewStdActivity._NSDevDecrypt(NSDEV_adViewStdActivity._NSDevEncrypt(date)));
		}
	}
}
