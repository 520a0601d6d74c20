/*
 * Full-screen game screen that hosts the GameView, records itself and the view in Global, and
 * restarts the game state on creation. The menu key opens settings. Pausing the activity moves a
 * running game into PAUSE, and on resume a dialog waits for OK before setting it back to RUNNING.
 */
package com.veldarel.cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.veldarel.cslib.GameState;
import com.veldarel.cslib.GameView;
import com.veldarel.cslib.GameViewTouchListener;
import com.veldarel.cslib.Global;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class CounterStrikeGameActivity extends Activity {
	
	private GameView view;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		// Reuses the settings click listener, passing the game view so its context starts the
		// activity; the key still goes on to the default handling afterwards.
		if(keyCode==KeyEvent.KEYCODE_MENU){
			ActivityListener listener = new ActivityListener(SettingsActivity.class);
			listener.onClick(view);
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
    	Global.csActivity = this;
		view = (GameView)findViewById(R.id.baView);
		
		// Replaces the layout height with the canvas height that Global reports, keeping the width
		// set by the layout.
		ViewGroup.LayoutParams newParams = view.getLayoutParams();
		newParams.height=Global.GetCanvasHeight();
		view.setLayoutParams(newParams);
		
		view.setOnTouchListener(new GameViewTouchListener(view));
		Global.gameview = view;
		view.state.Restart();
		
		MobclixMMABannerXLAdView banner_adview = 
			(MobclixMMABannerXLAdView)findViewById(R.id.adbottomleft);
		banner_adview.getAd();
		banner_adview.setRefreshTime(30000);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Only a game that onPause left in PAUSE waits for the player's OK before it runs again.
		if(view.state.mMode==GameState.PAUSE){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Game is paused");
			builder.setMessage("Tap OK to continue");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton){
			    	view.state.mMode = GameState.RUNNING;
			    }
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Any mode other than RUNNING is left as it is, so the resume dialog appears only for
		// games that were running.
		if(view.state.mMode==GameState.RUNNING){
			view.state.mMode = GameState.PAUSE;
		}
	}

}
