/*
 * Same behaviour as DialogActivity, but inflates the dialog_main layout: the thin Roboto face goes
 * on textView1, the light face on textView2, and Cancel finishes the activity.
 */
package com.pelrenor.nosmoking;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

public class DialogActivityMain extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_main);
		//font
		final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		final Typeface fontTitle = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Thin.ttf");
		final TextView textView1 = (TextView) findViewById(R.id.textView1);
		final TextView textView2 = (TextView) findViewById(R.id.textView2);
		textView1.setTypeface(fontTitle);
		textView2.setTypeface(font);
	}
	/**
	 * Its public (View) signature matches an XML onClick handler, so renaming it would break any
	 * such binding.
	 */
	public void Cancel(View v)
	  {
	    finish();
	  }
}
