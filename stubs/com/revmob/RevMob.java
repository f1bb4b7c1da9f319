// Stand-in for the RevMob ad service: the session starts, and a fullscreen request gets no ad.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RevMob {

	/** Tells the listener that the session started, once the caller's current step is done. */
	public static RevMob startWithListener(Activity activity, final RevMobAdsListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onRevMobSessionIsStarted();
			}
		});
		return new RevMob();
	}

	public void showFullscreen(Activity activity, RevMobAdsListener listener) {
		listener.onRevMobAdNotReceived("No ad: this is a stand-in.");
	}
}
