/*
 * Builds the help screen from its layout: the WebView is pointed at help.html in the bundled
 * assets, the back button ends the activity, and the layout's banner view is asked for an ad.
 */
package com.veldarel.cs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

/**
 * Shows the help page from the assets; Back returns to the menu.
 */
public class HelpActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout must be set first, because findViewById returns null until it is inflated.
		setContentView(R.layout.help);
		
		WebView web = (WebView)findViewById(R.id.helpWebView);
		web.loadUrl("file:///android_asset/help.html");
		
		Button btnBack = (Button) findViewById(R.id.backButton);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		MobclixMMABannerXLAdView banner_adview = 
			(MobclixMMABannerXLAdView)findViewById(R.id.adhelp);
		banner_adview.getAd();
		banner_adview.setRefreshTime(30000);
	}
}
