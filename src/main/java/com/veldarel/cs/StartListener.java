/*
 * Click listener that opens the game screen by starting CounterStrikeGameActivity with the clicked
 * view's context.
 */
package com.veldarel.cs;

import android.content.Intent;
import android.view.View;

class StartListener implements View.OnClickListener{
	
	CounterStrikeHomeActivity home;
	StartListener(CounterStrikeHomeActivity activity){
		home = activity;
	}
	
	public void onClick(View v) {
		Intent game = new Intent(v.getContext(), CounterStrikeGameActivity.class);
		v.getContext().startActivity(game);
	}
	
}
