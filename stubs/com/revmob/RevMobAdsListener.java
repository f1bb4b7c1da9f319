// Stand-in for RevMob's listener: the calls that the stand-in session makes.
package com.revmob;

public abstract class RevMobAdsListener {

	public void onRevMobSessionIsStarted() {
	}

	public void onRevMobAdReceived() {
	}

	public void onRevMobAdNotReceived(String message) {
	}

	public void onRevMobAdDismissed() {
	}

	public void onRevMobAdClicked() {
	}

	public void onRevMobAdDisplayed() {
	}
}
