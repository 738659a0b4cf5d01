// Stand-in for the maio ad SDK (no ad service here): why an ad failed.
package jp.maio.sdk.android;

public enum FailNotificationReason {
	UNKNOWN
}
