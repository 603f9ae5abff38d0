/*
 * Builds a two-tab action bar and routes three options menu items to other activities. The
 * activity is its own tab listener. Each selection replaces whatever fragment the container holds,
 * so no fragment state carries over from one tab switch to the next. The unselected and reselected
 * callbacks do nothing.
 */
package com.pelrenor.nosmoking;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher screen: one action bar tab for the figures since quitting and one for the
 * smoking years.
 */
public class MainActivity extends Activity implements ActionBar.TabListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The first tab added becomes the selected one, which calls onTabSelected with position 0,
		// so the screen opens on PlaceholderFragment1 with no explicit selection.
		actionBar.addTab(actionBar.newTab().setText(R.string.tab1).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab3).setTabListener(this));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Only position 0 is checked: any other tab, now only the second, gets
		// PlaceholderFragment3. Adding a tab in between would therefore show PlaceholderFragment3
		// as well.
		ft.replace(R.id.container, tab.getPosition() == 0 ? new PlaceholderFragment1() : new PlaceholderFragment3());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_bar_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.action_figures:
			startActivity(new Intent(this, DialogActivityMain.class));
			break;
		case R.id.action_about:
			startActivity(new Intent(this, DialogActivity.class));
			break;
		// Unknown items go to the framework's default handling; the three handled ones return true
		// after starting their activity.
		default: return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
