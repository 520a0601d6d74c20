/*
 * Handles loading messages on the thread that created it, advancing the bar for each message and
 * switching to the menu on message 100.
 */
package com.veldarel.cs;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

class LoadingHandler extends Handler{

	CounterStrikeHomeActivity act;
	ProgressBar pb;
	
	public LoadingHandler(CounterStrikeHomeActivity activity, ProgressBar bar){
		act = activity;
		pb = bar;
	}
	
	@Override
	public void handleMessage(Message msg){
		int total = ResourceManager.GetTotalRes();
		total++;
		// Adding one keeps the divisor at least 1 with no bitmaps. With 11 bitmaps the total is
		// 12, and each message adds 100/12 = 8 points by integer division.
		int each = 100/total;
		int this_progress = pb.getProgress()+each;
		if(this_progress>100) this_progress=100;
		pb.setProgress(this_progress);
		if(msg.what==100){
			pb.setProgress(100);
			act.ShowNormal();
		}
	}

}
