// Stand-in for the ad network's banner view, which is an outside service and not rebuilt here:
// a plain View that layouts can inflate, with the two calls the game makes. It fetches no ads.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobclixMMABannerXLAdView extends View {

	public MobclixMMABannerXLAdView(Context context) {
		super(context);
	}

	public MobclixMMABannerXLAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The real banner requests an ad here; the stand-in shows none. */
	public void getAd() {
	}

	/** The real banner reloads its ad at this interval; the stand-in has nothing to reload. */
	public void setRefreshTime(long millis) {
	}
}
