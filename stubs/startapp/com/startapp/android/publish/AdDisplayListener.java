// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): told what became of an ad.
package com.startapp.android.publish;

public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);

	void adNotDisplayed(Ad ad);
}
