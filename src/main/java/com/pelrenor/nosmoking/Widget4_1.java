/*
 * Renders a home-screen widget from the "widget_pref" values written by SettingActivity. It shows
 * the currency text in its own view, time since the start, the start date, money saved and units
 * not smoked. onUpdate reads the preferences once and hands each widget ID to updateWidget. A
 * missing value or a parse failure leaves that widget as it was.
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

public class Widget4_1 extends AppWidgetProvider {
	
	/**
	 * Shows only the day, month and year of the start.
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

		// Each placed widget is redrawn from the same shared values.
		for (int widgetID : appWidgetIds) {
			updateWidget(context, appWidgetManager, sp, widgetID);
		}
		
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"widget_pref", Context.MODE_PRIVATE).edit();

		// Deleting widgets clears only their own "widget_text_" keys.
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
	 * Computes every figure from whole hours since the stored start time; for example, 30 hours
	 * gives 1 day and 6 hours.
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
		// Truncating integer division drops partial hours, and a future start time makes hours
		// negative.
		long hours = elapsed / 3600000;
		String quitDate = formatter1.format(thatDay);
		
	     String timeWithoutSmoking =  String.format(context
					.getString(R.string.smoke_widget), hours/24, hours%24);	
	      
	      
	     
	     //  Cigarettes widget
	     
	     
	     
	     		String priceText = sp.getString("widget_price_", null);
	     		// Nothing to show until the settings have been saved
	     		if (priceText == null) return;
	     		// An empty or null text makes Double.parseDouble or Long.parseLong throw
	     		// NumberFormatException. The catch below swallows it, so the widget is not
	     		// updated.
	     		double price1 = Double.parseDouble(priceText);
	     		long number1 = Long.parseLong(sp.getString("widget_number_", null));
	     		long smoke1 = Long.parseLong(sp.getString("widget_smoke_", null));
	     		String currency =  sp.getString("widget_currency_", 	null);		
	     		if (currency !=null ) {
	     		// Per-hour savings are smoke1*price1/number1/24. For example, smoke 10, price 6,
	     		// number 20 and 24 hours give 3.0. A number of 0 gives Infinity or NaN because the
	     		// math is done in double.
	     		double moneySaved = (smoke1*price1)/number1/24 * hours;
	     	     String savings = String
							.format(context
									.getString(R.string.nosmoke_widget4_1_1)  ,
									moneySaved );
	     	    
	     	   // The cast makes the division fractional. For example, smoke 10 over 12 hours gives
	     	   // 5.0, not 0.
	     	   double notSmoked = ((double)smoke1/24*hours);
				
				String nosmoking = String
						.format(context
								.getString(R.string.nosmoke_widget4_1_1),
								notSmoked );	
				
				
		
		
		 // Tapping the widget opens MainActivity
		RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget4_1);
		
		Intent configIntent = new Intent(context, MainActivity.class);
		configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
		// The per-widget request code gives each widget a separate PendingIntent with its own ID
		// extra.
		PendingIntent pIntent = PendingIntent.getActivity(context,
				widgetID, configIntent, 0);
		widgetView.setOnClickPendingIntent(R.id.Linear, pIntent);		
		
		// Here the currency text goes to its own view instead of being joined to the savings text.
		widgetView.setTextViewText(R.id.textView2, currency);
		widgetView.setTextViewText(R.id.textView3, timeWithoutSmoking);
		widgetView.setTextViewText(R.id.textView4, context.getString(R.string.no1) + quitDate);
		widgetView.setTextViewText(R.id.textView5, savings);
		widgetView.setTextViewText(R.id.textView6, nosmoking);
		
		
		// The full RemoteViews replaces whatever this widget showed before.
		appWidgetManager.updateAppWidget(widgetID,
				widgetView);
		 }    }
			
			
			  catch (NumberFormatException nfe) {}
	

}
}
