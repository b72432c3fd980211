// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): no ad can be shown, so a
// listener is told adNotDisplayed at once and everything else does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(null);
	}

	public void loadAd() {
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
