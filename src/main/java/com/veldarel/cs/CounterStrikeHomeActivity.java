/*
 * Home menu that shows a loading screen on first launch and the button menu afterwards. While
 * Global.gameview is still null, a LoadThread loads resources in the background and reports to a
 * LoadingHandler. The handler advances the progress bar and finally calls ShowNormal, which wires
 * each button to its listener and starts the banner ad.
 */
package com.veldarel.cs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import com.veldarel.cslib.Global;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class CounterStrikeHomeActivity extends Activity{

	/**
	 * Public because LoadingHandler calls it when loading ends; it replaces the whole content
	 * view, so the loading layout is discarded.
	 */
	public void ShowNormal(){
    	setContentView(R.layout.home);
    	
		Button btnStart = (Button) findViewById(R.id.Start);
    	btnStart.setOnClickListener(new StartListener(this));
    	
    	Button btnHiScore = (Button) findViewById(R.id.HiScore);
		btnHiScore.setOnClickListener(new ActivityListener(HiScoreActivity.class));
    	
		Button btnHelp = (Button) findViewById(R.id.Help);
		btnHelp.setOnClickListener(new ActivityListener(HelpActivity.class));
		
		Button btnSettings = (Button) findViewById(R.id.Settings);
		btnSettings.setOnClickListener(new ActivityListener(SettingsActivity.class));
		
		Button btnShare = (Button) findViewById(R.id.Share);
		btnShare.setOnClickListener(new ShareListener());
		
		Button btnMore = (Button) findViewById(R.id.More);
		btnMore.setOnClickListener(new MoreListener());
		
		Button btnExit = (Button) findViewById(R.id.Exit);
		btnExit.setOnClickListener(new ExitListener(this));
		
    	MobclixMMABannerXLAdView banner_adview = 
    		(MobclixMMABannerXLAdView)findViewById(R.id.adhome);
    	banner_adview.getAd();
    	banner_adview.setRefreshTime(30000);
	}
	
	private void ShowLoading(){
		setContentView(R.layout.loading);
		ProgressBar pb = (ProgressBar)findViewById(R.id.progressbar_updown);
		LoadingHandler handler = new LoadingHandler(this, pb);
		// The handler was created here on the UI thread, so messages the thread sends are handled
		// on that thread.
		LoadThread thread = new LoadThread(this, handler);
		thread.start();		
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(Global.gameview==null)
        	ShowLoading();
        else
        	ShowNormal();
    }

}
