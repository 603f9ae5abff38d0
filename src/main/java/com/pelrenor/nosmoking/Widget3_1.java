/*
 * Draws a home-screen widget from the "widget_pref" values that SettingActivity writes. It shows
 * days and hours since the start time, the start date, money saved and units not smoked. onUpdate
 * opens the preferences once and calls updateWidget for each ID. updateWidget leaves a widget
 * untouched when values are missing or fail to parse.
 */
package com.pelrenor.nosmoking;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Widget3_1 extends AppWidgetProvider {
	
	/**
	 * Date only, without the time part that SettingActivity shows.
	 */
	private static SimpleDateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(
			Context context,
			AppWidgetManager appWidgetManager,
			final int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		SharedPreferences sp = context.getSharedPreferences(
				"widget_pref", Context.MODE_PRIVATE);

		// One pass per placed widget, all sharing the same preference values.
		for (int widgetID : appWidgetIds) {
			updateWidget(context, appWidgetManager, sp, widgetID);
		}
		
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"widget_pref", Context.MODE_PRIVATE).edit();

		// Only per-widget "widget_text_" keys are removed, and the shared settings stay for other
		// widgets.
		for (int widgetID : appWidgetIds) {
			editor.remove("widget_text_" + widgetID);
		}

		editor.commit();

	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	/**
	 * Builds and pushes one widget's views. Whole hours since the start drive every figure; for
	 * example, 50 hours shows as 2 days and 2 hours.
	 */
	static void updateWidget(Context context,
			AppWidgetManager appWidgetManager, SharedPreferences sp, int widgetID) {
		try {
			
		//Text widget
		long dateFromSettings = sp.getLong(SettingActivity.WIDGET_TIME, 0);
		Date thatDay = new Date(dateFromSettings);
        Calendar t1 = Calendar.getInstance();
		t1.setTime(thatDay);
        	
        	
        Calendar cal = Calendar.getInstance();
		long elapsed =  (cal.getTimeInMillis() - t1.getTimeInMillis());
		// Integer division truncates, so 119 minutes count as 1 hour, and a start in the future
		// gives negative hours.
		long hours = elapsed / 3600000;
		String quitDate = formatter1.format(thatDay);
		
	     String timeWithoutSmoking =  String.format(context
					.getString(R.string.smoke_widget), hours/24, hours%24);	
	      
	      
	     
	     //  Cigarettes widget
	     
	     
	     
	     		String priceText = sp.getString("widget_price_", null);
	     		// Nothing to show until the settings have been saved
	     		if (priceText == null) return;
	     		// Parsing null or empty text throws NumberFormatException, which is caught at the
	     		// end, so a blank price, number or smoke value skips the update.
	     		double price1 = Double.parseDouble(priceText);
	     		long number1 = Long.parseLong(sp.getString("widget_number_", null));
	     		long smoke1 = Long.parseLong(sp.getString("widget_smoke_", null));
	     		String currency =  sp.getString("widget_currency_", 	null);		
	     		if (currency !=null ) {	
	     		// The daily amount smoke1*price1/number1 is divided by 24 and multiplied by the
	     		// whole hours. For example, smoke 20, price 5, number 20 and 48 hours give 10.0.
	     		// The math is done in double, so a number of 0 yields Infinity or NaN instead of
	     		// an exception.
	     		double moneySaved = (smoke1*price1)/number1/24 * hours;
	     	     String savings = String
							.format(context
									.getString(R.string.econ4)+currency  ,
									moneySaved );
	     	    
	     	   // The cast comes before the division so 20/24 is not truncated to 0. For example,
	     	   // 20 over 48 hours gives 40.0.
	     	   double notSmoked = ((double)smoke1/24*hours);
				
				String nosmoking = String
						.format(context
								.getString(R.string.nosmoke_widget),
								notSmoked );	
				
				
		
		
		 // Tapping the widget opens MainActivity
		RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget3_1);
		
		Intent configIntent = new Intent(context, MainActivity.class);
		configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
		// Using the widget ID as the request code keeps one PendingIntent per widget, so each one
		// carries its own EXTRA_APPWIDGET_ID.
		PendingIntent pIntent = PendingIntent.getActivity(context,
				widgetID, configIntent, 0);
		widgetView.setOnClickPendingIntent(R.id.Linear, pIntent);		
		
		widgetView.setTextViewText(R.id.textView3, timeWithoutSmoking);
		widgetView.setTextViewText(R.id.textView4, context.getString(R.string.no1) + quitDate);
		widgetView.setTextViewText(R.id.textView5, savings);
		widgetView.setTextViewText(R.id.textView6, nosmoking);
		
		
		// Replaces the widget's whole view with this RemoteViews.
		appWidgetManager.updateAppWidget(widgetID,
				widgetView);
		 }    }
			
			
			  catch (NumberFormatException nfe) {}
	

}
}
