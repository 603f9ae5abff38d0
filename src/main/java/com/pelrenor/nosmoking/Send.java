/*
 * Opens a chooser of apps handling message/rfc822, with a subject from resources and one fixed
 * recipient, and then closes without showing a screen.
 */
package com.pelrenor.nosmoking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Send extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  getResources().getString(R.string.action_translation));
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"translations@mail.example"});
		startActivity(Intent.createChooser(emailIntent, "Send mail in"));					
		// Finishing right away leaves only the chooser and the picked app in front.
		finish();
			
			}
	
	

}
