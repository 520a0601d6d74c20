/*
 * Background thread that has Global load the bitmaps and sounds listed in ResourceManager, then
 * sends message 100 so the handler shows the menu.
 */
package com.veldarel.cs;

import com.veldarel.cslib.Global;

class LoadThread extends Thread{

	CounterStrikeHomeActivity act;
	LoadingHandler handler;
	
	public LoadThread(CounterStrikeHomeActivity activity, LoadingHandler h){
		act = activity;
		handler = h;
	}
	
	@Override
	public void run() {
		Global.InitResource(act, handler, ResourceManager.bmpIDs, ResourceManager.soundIDs);
    	handler.sendEmptyMessage(100);
	}

}
