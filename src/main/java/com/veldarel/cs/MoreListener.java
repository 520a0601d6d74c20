/*
 * Click listener that opens a store search through a market URI, catching and printing the
 * exception if nothing can handle it.
 */
package com.veldarel.cs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreListener implements View.OnClickListener{

	public void onClick(View v) {
		try{
			Uri uri = Uri.parse("market://search?q=exampledev");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			v.getContext().startActivity(it);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
