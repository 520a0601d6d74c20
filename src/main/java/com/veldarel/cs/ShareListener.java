/*
 * Click listener that builds a send intent with a fixed subject and body and lets the user pick
 * the app from a chooser.
 */
package com.veldarel.cs;

import android.content.Intent;
import android.view.View;

class ShareListener implements View.OnClickListener{
	
	public void onClick(View v) {
		try{
			Intent it = new Intent(Intent.ACTION_SEND);
			String subject = "Good game for you - CounterStrike";
			it.putExtra(Intent.EXTRA_SUBJECT, subject);
			String body = "This program is great. You can get the game here: \n"
			+"http://market.android.com/search?q=pname:com.veldarel.cs\n\n"
			+"And more apps here:\n"
			+"http://market.android.com/search?q=exampledev .";
			it.putExtra(Intent.EXTRA_TEXT, body);
			// Asks for apps that accept message/rfc822 content, which are typically email clients.
			it.setType("message/rfc822");
			// Wraps the intent in a chooser; any launch failure is caught and printed.
			v.getContext().startActivity(Intent.createChooser(it, "Choose Email Client"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
