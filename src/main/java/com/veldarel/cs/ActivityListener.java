/*
 * Click listener that starts the activity class given at construction from the clicked view's
 * context, catching and printing any launch failure.
 */
package com.veldarel.cs;

import android.content.Intent;
import android.view.View;

class ActivityListener implements View.OnClickListener{
	
	Class<?> cls;
	ActivityListener(Class<?> target){
		cls = target;
	}

	public void onClick(View v) {
		try{
			Intent game = new Intent(v.getContext(), cls);
			v.getContext().startActivity(game);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
