/*
 * Shows the translation dialog with the same two-font styling as the other dialogs and offers two
 * exits. Send opens the Send activity, while Cancel opens a web folder in the browser. Both finish
 * this dialog afterwards.
 */
package com.pelrenor.nosmoking;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

public class DialogTranslation extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_translation);
		//font
		final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		final Typeface fontTitle = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Thin.ttf");
		final TextView textView1 = (TextView) findViewById(R.id.textView1);
		final TextView textView2 = (TextView) findViewById(R.id.textView2);
		textView1.setTypeface(fontTitle);
		textView2.setTypeface(font);
	}
	public void Send(View v)
	  {
		// The Send screen is started before finish(), so it replaces this dialog on the back
		// stack.
		Intent intent = new Intent(this, Send.class);
		startActivity(intent);
	    finish();
	  }
	public void Cancel(View v)
	  {
		// Despite its name, this handler opens an external page; ACTION_VIEW lets the system
		// choose the app, and startActivity throws if no app can handle the link.
		Uri uri = Uri.parse("https://files.example/folderview?id=translations&usp=sharing");
		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, uri);
		startActivity(myWebLink);
	    finish();
	  }
}
