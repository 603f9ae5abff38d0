/*
 * Shows a quit-smoking progress widget with days and hours since the quit time, money saved,
 * cigarettes not smoked, a nicotine-per-weight figure, the quit date and a digit clock with the
 * date. onUpdate builds the text for each widget ID through updateWidget from one preferences
 * file, then starts the nested UpdateService to draw the clock and timeservice, whose broadcasts
 * start UpdateService again every minute. updateWidget replaces the whole view, while
 * UpdateService sends partial updates that touch only the date and the four digit images.
 */
package com.pelrenor.nosmoking;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Widget_Time4_2 extends AppWidgetProvider {
	final static String TAG = "Widget_Time4_2";
	/**
	 * Shared by every updateWidget call; prints day, short month name and four-digit year.
	 */
	private static SimpleDateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
	/**
	 * Drops the WIDGET_TEXT entry stored for each removed ID; the figures updateWidget reads carry
	 * no ID and stay for the remaining widgets.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		SharedPreferences.Editor editor = context.getSharedPreferences(
				widget_config.WIDGET_PREF, Context.MODE_PRIVATE).edit();
		for (int widgetID : appWidgetIds) {
			editor.remove(widget_config.WIDGET_TEXT + widgetID);			
		}
		editor.commit();
	}
	/**
	 * Called when the first instance is placed; starting timeservice here begins the broadcasts
	 * that keep the clock moving.
	 */
	@Override
	public void onEnabled(Context context) {
		context.startService(new Intent(context, timeservice.class));
	}

	public void onReceive(Context context) {

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		SharedPreferences sp = context.getSharedPreferences(widget_config.WIDGET_PREF,
				Context.MODE_PRIVATE);

		// Text is rebuilt for each ID, but from the same settings, so every instance shows the
		// same figures.
		for (int id : appWidgetIds) {
			updateWidget(context, appWidgetManager, sp, id);
		}

		// UpdateService paints the current time at once instead of waiting for the next tick;
		// starting a running timeservice again does not register its receiver a second time.
		context.startService(new Intent(context, UpdateService.class));
		context.startService(new Intent(context, timeservice.class));
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {


	}

	/**
	 * Builds the complete text layout for one widget and pushes it with updateAppWidget; being
	 * static, it needs no provider instance.
	 */
	public static void updateWidget(Context context,
			AppWidgetManager appWidgetManager, SharedPreferences sp,
			int widgetID) {
		
		// A missing or non-numeric setting makes a parse call throw; the catch below swallows it,
		// so no update is sent and the widget keeps its last content.
		try {
		// With no stored quit time the default 0, the start of the Unix epoch, is used.
		Date thatDay = new Date(sp.getLong(
		      widget_config.WIDGET_TIME, 0));
		Calendar t1 = Calendar.getInstance();
		t1.setTime(thatDay);
		Calendar t2 = Calendar.getInstance();
		// Both values are epoch milliseconds, so the difference does not depend on time zone.
		long diff = t2.getTimeInMillis() - t1.getTimeInMillis();

		// whole hours since the quit time
		long hours = diff / (60 * 60 * 1000);
		// Example: 50 hours gives days 2 and hour 2. A quit time in the future makes both
		// negative.
		long days = hours/24;
		long hour=hours%24;
		String timeWithoutSmoking = String.format(context.getString(R.string.smoke_widget), days, hour);
		String quitDate = formatter1.format(thatDay);
		
		// Each setting is kept as a string and parsed on every update; the long fields reject
		// decimals, so "20.5" cigarettes aborts the whole update.
		double price1 = Double.parseDouble(sp.getString(widget_config.WIDGET_PRICE, null));
		long number1 = Long.parseLong(sp.getString(widget_config.WIDGET_NUMBER, null));
		long smoke1 = Long.parseLong(sp.getString(widget_config.WIDGET_SMOKE, null));
		double nicotine1 = Double.parseDouble(sp.getString(
				widget_config.WIDGET_NICOTINE, null));
		long weight1 = Long.parseLong(sp.getString(widget_config.WIDGET_WEIGHT,
				null));
		String currency  = sp.getString(
				widget_config.WIDGET_CURRENCY, null);
	
	// Without a currency nothing below runs and no update is sent for this widget.
	if(currency!=null){
				// The daily amount is spread per hour, then multiplied by the hours. Example:
				// smoke1 20, nicotine1 0.5, hours 48 gives 20.
				double nic = (smoke1 * nicotine1/24) *  hours;
		
		// Price per cigarette times cigarettes per hour times hours. Example: smoke1 20, price1
		// 100, number1 20, hours 48 gives 200. The math is in double, so number1 0 gives Infinity
		// or NaN, not an exception.
		double moneySaved = (smoke1 * price1/number1/24)*hours;
		String savings = String.format(context.getString(R.string.widget_time_money)+currency, moneySaved);
		
		// 24.0 keeps the division in double, where long division would give 20/24 = 0. Example:
		// smoke1 20 and hours 48 give 40.0.
		double notSmoked = (smoke1/24.0)*hours;
		String nosmoking = String.format(context.getString(R.string.widget_time_smoke), notSmoked);
		
		// Example: nic 20 and weight1 50 give 20 / 45, about 0.44. weight1 0 yields Infinity or
		// NaN instead of an exception.
		double weight2 = nic/(0.9 * weight1);
		String weighttext2 = String.format(context.getString(R.string.widget_time_life),weight2);
		
		// updateAppWidget replaces the whole view, so the clock images, date and battery text show
		// their layout defaults until the next partial update.
		RemoteViews widgetView = new RemoteViews(context.getPackageName(),
				R.layout.widget_time4_2);
		Intent configIntent = new Intent(context, MainActivity.class);
		configIntent
				.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
		// The widget ID is the request code, giving each widget its own PendingIntent; intents
		// that differ only in extras would otherwise match and share one.
		PendingIntent pIntent = PendingIntent.getActivity(context, widgetID,
			configIntent, 0);
		widgetView.setOnClickPendingIntent(R.id.Linear, pIntent);
		widgetView.setTextViewText(R.id.textView1, timeWithoutSmoking);
		widgetView.setTextViewText(R.id.textView2, weighttext2);
		widgetView.setTextViewText(R.id.textView3, savings);
		widgetView.setTextViewText(R.id.textView6, nosmoking);
		widgetView.setTextViewText(R.id.textView4,context.getString(R.string.no1)+quitDate);
	appWidgetManager.updateAppWidget(widgetID, widgetView);			
	}} catch (NumberFormatException | NullPointerException e) { 
	    }
	}
	
	/**
	 * Started by onUpdate and by timeservice; each start redraws the clock and date of every
	 * instance of this widget.
	 */
	public static class UpdateService extends Service {

		@Override
		public void onStart(Intent intent, int startId) {
			// Runs on every startService call, so each tick from timeservice repaints the clock. The
			// update is partial and keeps the texts and tap action that updateWidget set.
			RemoteViews updateViews = buildUpdate(this);
			ComponentName thisWidget = new ComponentName(this, Widget_Time4_2.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			// getAppWidgetIds lists every placed instance of this provider, so one call redraws
			// them all; with none placed the array is empty.
			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), updateViews);
		}
		
		public static void updateDate (
				int day, int year, int month, RemoteViews updateViews) {
		
			updateViews.setTextViewText(R.id.tvData, Utility.getCurrentTime("EEEE, d MMM"));
			
		}

		/**
		 * Only the date text and the four digit images are set, so the partial update leaves every
		 * other view unchanged.
		 */
		public RemoteViews buildUpdate(Context context) {
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_time4_2);

			Calendar current = Calendar.getInstance();
			current.setTime(new java.sql.Date(System.currentTimeMillis()));

			// HOUR_OF_DAY runs 0 to 23, the range updateHours24 handles; MONTH is zero-based.
			int hour = current.get(Calendar.HOUR_OF_DAY);
			int minute = current.get(Calendar.MINUTE);
			int day = current.get(Calendar.DAY_OF_MONTH);
			int year = current.get(Calendar.YEAR);
			int month = current.get(Calendar.MONTH);
			
				updateTimeGraphics24hr(hour, minute, day, year, month, updateViews);
			
			return updateViews;
		}
		
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
		

		/**
		 * Draw order: date, hour digits on digit0 and digit1, minute digits on digit2 and digit3.
		 */
		private void updateTimeGraphics24hr(int hour, int minutes, int day, int year, int month,
				RemoteViews updateViews) {
			updateDate(day, year, month, updateViews);
			updateHours24(hour, updateViews);
			updateMins(minutes, updateViews);
		}

		/**
		 * Set the minutes shown by the widget
		 * 
		 * @param minutes
		 *            - the minutes to be set
		 */
		private void updateMins(int minutes, RemoteViews updateViews) {
			// holds the value of the 2nd digit of the minutes
			int minsdigit1 = 0;

			// The ranges don't overlap, so for 0 to 59 one branch sets digit2 and leaves 0 to 9.
			// Example: 47 shows 4, and 47 % 40 = 7 goes to the switch.
			if (minutes >= 50 && minutes < 60) {
				updateViews.setImageViewResource(R.id.digit2, R.drawable.glowgreen5);
				minsdigit1 = minutes % 50;
			}
			if (minutes >= 40 && minutes < 50) {
				updateViews.setImageViewResource(R.id.digit2, R.drawable.glowgreen4);
				minsdigit1 = minutes % 40;
			}
			if (minutes >= 30 && minutes < 40) {
				updateViews.setImageViewResource(R.id.digit2, R.drawable.glowgreen3);
				minsdigit1 = minutes % 30;
			}
			if (minutes >= 20 && minutes < 30) {
				updateViews.setImageViewResource(R.id.digit2, R.drawable.glowgreen2);
				minsdigit1 = minutes % 20;
			}
			if (minutes >= 10 && minutes < 20) {
				updateViews.setImageViewResource(R.id.digit2, R.drawable.glowgreen1);
				minsdigit1 = minutes % 10;
			}
			if (minutes < 10) {
				updateViews.setImageViewResource(R.id.digit2, R.drawable.glowgreen0);
				minsdigit1 = minutes;
			}

			// switch statement that sets the appropriate image for the second
			// digit of the minutes
			switch (minsdigit1) {
			case 0:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen0);

				break;
			case 1:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen1);

				break;
			case 2:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen2);

				break;
			case 3:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen3);

				break;
			case 4:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen4);

				break;
			case 5:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen5);

				break;
			case 6:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen6);

				break;
			case 7:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen7);

				break;
			case 8:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen8);

				break;
			case 9:
				updateViews.setImageViewResource(R.id.digit3, R.drawable.glowgreen9);

				break;
			}
		}

		/**
		 * Set the hour (in 24 hour format) shown by the widget
		 * 
		 * @param hour
		 *            - the hour to be set
		 * @param updateViews
		 *            - the views of the remote view
		 */
		private void updateHours24(int hour, RemoteViews updateViews) {
			int hourdigit1;
			// Example: 23 shows 2 on digit0 and 23 % 20 = 3 on digit1; 9 takes the last branch,
			// showing 0 then 9.
			if (hour >= 20) {
				updateViews.setImageViewResource(R.id.digit0, R.drawable.glowgreen2);
				hourdigit1 = hour % 20;
			} else if (hour >= 10 && hour < 20) {
				updateViews.setImageViewResource(R.id.digit0, R.drawable.glowgreen1);
				hourdigit1 = hour % 10;
			} else {
				updateViews.setImageViewResource(R.id.digit0, R.drawable.glowgreen0);
				hourdigit1 = hour;
			}
			// switch statement that sets the appropriate image for the second
			// digit of the hour
			switch (hourdigit1) {
			case 0:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen0);

				break;
			case 1:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen1);

				break;
			case 2:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen2);

				break;
			case 3:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen3);

				break;
			case 4:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen4);

				break;
			case 5:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen5);

				break;
			case 6:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen6);

				break;
			case 7:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen7);

				break;
			case 8:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen8);

				break;
			case 9:
				updateViews.setImageViewResource(R.id.digit1, R.drawable.glowgreen9);

				break;
			}
		}

	}
}
