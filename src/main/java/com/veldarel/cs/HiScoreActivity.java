/*
 * Activity with no layout of its own that has Global's score manager show the board, then finishes
 * at once.
 */
package com.veldarel.cs;

import android.app.Activity;
import android.os.Bundle;

import com.veldarel.cslib.Global;

public class HiScoreActivity extends Activity {
    
    @Override
	protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	Global.scoreManager.showBoard();
    	finish();
    }
}
