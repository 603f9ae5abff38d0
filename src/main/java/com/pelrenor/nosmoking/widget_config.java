/*
 * Holds the SharedPreferences file name and key names that the widget providers read and that
 * onDeleted clears.
 */
package com.pelrenor.nosmoking;

import android.app.Activity;

public class widget_config extends Activity {
	
	public static final String WIDGET_PREF = "widget_pref";

	/**
	 * The providers read these keys as written, with no widget ID appended; only WIDGET_TEXT is
	 * combined with an ID, in onDeleted.
	 */
	public static final String WIDGET_PRICE = "widget_price_";
	public static final String WIDGET_NUMBER = "widget_number_";
	public static final String WIDGET_NICOTINE = "widget_nicotine_";
	public static final String WIDGET_SMOKE = "widget_smoke_";
	public static final String WIDGET_RESIN = "widget_resin_";
	public static final String WIDGET_WEIGHT = "widget_weight_";
	public static final String WIDGET_CURRENCY = "widget_currency_";

	public static final String WIDGET_TIME = "widget_time_";
	public static final String WIDGET_YEARS = "widget_years_";

	public static final String WIDGET_TEXT = "widget_text_";
}
