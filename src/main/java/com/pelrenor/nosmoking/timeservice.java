/*
 * Keeps both clock widgets ticking: a receiver registered in onCreate and removed in onDestroy
 * listens for minute ticks, clock or time-zone changes and battery changes. Each broadcast starts
 * the UpdateService of both widget classes; battery broadcasts also record the level and charging
 * status and write the level as a percentage to Widget_Time4_2 instances.
 */
package com.pelrenor.nosmoking;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.widget.RemoteViews;

public class timeservice extends Service{
	/**
	 * Last level from EXTRA_LEVEL; 0 until the first battery broadcast.
	 */
	private int batterylevel = 0;
	private String batteryStatus = "";
	@Override
	public void onCreate() {
		IntentFilter	inIntentFilter = new IntentFilter();
        // ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code,
        // not ones declared in the manifest.
        inIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        inIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        inIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once.
        inIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(myIntentReceiver, inIntentFilter);
		

	}
	@Override
	public void onDestroy() {
		unregisterReceiver(myIntentReceiver);
	}
	private final BroadcastReceiver myIntentReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent  intent)
        {
			// Both clocks are redrawn on every action, battery changes included.
			context.startService(new Intent(context, Widget_Time4_2_Black.UpdateService.class));
    		context.startService(new Intent(context, Widget_Time4_2.UpdateService.class));
            if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
            {
        		batterylevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

    			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
    				batteryStatus = "Charging";
    			} else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
    				batteryStatus = "Discharging";
    			} else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
    				batteryStatus = "Not charging";
    			} else if (status == BatteryManager.BATTERY_STATUS_FULL) {
    				batteryStatus = "Full";
    			} else {
    				batteryStatus = "";
    			}
    			updateAppWidget(context);

            }
        }
        // Sets only the battery text on Widget_Time4_2 instances; the partial update keeps their
        // other views.
        public void updateAppWidget(Context context) {
    		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
    				R.layout.widget_time4_2);
    		updateViews.setTextViewText(R.id.textView, batterylevel + "%");
    		// update self through AppWidgetManager
    		ComponentName myComponentName = new ComponentName(context,
    				Widget_Time4_2.class);
    		AppWidgetManager manager = AppWidgetManager.getInstance(context);
    		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(myComponentName), updateViews);

    		
    	}

    };
	
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
