/*
 * Click listener that finishes the home activity passed in at construction.
 */
package com.veldarel.cs;

import android.view.View;

class ExitListener implements View.OnClickListener{

	CounterStrikeHomeActivity home;
	ExitListener(CounterStrikeHomeActivity activity){
		home = activity;
	}
	
	public void onClick(View v) {
		home.finish();
	}
	
}
