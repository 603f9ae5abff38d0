/*
 * Sets the changelog layout as its whole screen. Nothing here is read or changed at run time, so
 * what it shows lives entirely in that layout resource.
 */
package com.pelrenor.nosmoking;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the libraries that the app bundles and their licences.
 */
public class ChangeLog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changelog);
	}
}
