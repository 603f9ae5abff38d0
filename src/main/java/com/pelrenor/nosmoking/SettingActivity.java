/*
 * Edits the start time and the smoking figures kept in the private "widget_pref" preferences, and
 * pushes them to the home-screen widgets. onCreate fills the screen from those preferences, and
 * stores the current moment as the start time when none is saved. The button opens a date-time
 * dialog whose positive button writes the new start time at once. Leaving by the save menu item or
 * by Back writes all eight text fields. reloadAndUpdateWidgets then reads them back, refills the
 * fields and calls onUpdate on each widget provider, after which MainActivity is started and this
 * screen finishes.
 */
package com.pelrenor.nosmoking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uit.toannguyen.datetimepicker.DateTimePickerDialog;

public class SettingActivity extends Activity{
	
	public static final String WIDGET_PREF = "editdate";
	/**
	 * Start-time key, stored as epoch milliseconds with putLong. The widget providers read it
	 * through this constant.
	 */
	public static final String WIDGET_TIME = "widget_time_";
	/**
	 * Inputs in save order are price, number, smoke, resin, nicotine, years and weight. Each is
	 * stored as raw text under the matching key below, so non-numeric text reaches the widgets,
	 * which catch the parse failure.
	 */
	EditText editText1;EditText editText2;EditText editText3;EditText editText4;EditText editText5;EditText editText6;EditText editText7;
	/**
	 * Widget3_1 and Widget4_1 read these keys by the same literal strings, not through the
	 * constants. Renaming one here breaks the widgets' lookup.
	 */
	public static final String WIDGET_PRICE = "widget_price_";
	public static final String WIDGET_NUMBER = "widget_number_";
	public static final String WIDGET_SMOKE = "widget_smoke_";
	public static final String WIDGET_RESIN = "widget_resin_";
	public static final String WIDGET_NICOTINE = "widget_nicotine_";
	public static final String WIDGET_YEARS = "widget_years_";
	public static final String WIDGET_WEIGHT = "widget_weight_";
	public static final String WIDGET_CURRENCY = "widget_currency_";
	/**
	 * Shared by onCreate, the picker callback and reloadAndUpdateWidgets. The pattern gives day,
	 * short month name in the default locale, year and 24-hour time.
	 */
	private static SimpleDateFormat formatter1 = new SimpleDateFormat("d MMM yyyy HH:mm");
	
	EditText edit_currency;
	
	/**
	 * Shows the no1 string followed by the formatted start time. It is refreshed on create, after
	 * a date is picked and on reload.
	 */
	TextView textView1;
	Button  button2;
	final String PREFS_NAME = "WIDGET_PRE_TEST";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 setContentView(R.layout.setting);
		 // The translucent status bar is requested only from KitKat on, the level named in
		 // setTranslucentStatus's TargetApi annotation.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        setTranslucentStatus(true);
		    }
		 
		   // Tinting is enabled for both system bars, and the status bar gets the actionbar_bg1
		   // colour.
		   SystemBarTintManager tintManager = new SystemBarTintManager(this);
		    tintManager.setStatusBarTintEnabled(true);
		    tintManager.setNavigationBarTintEnabled(true);
		   tintManager.setStatusBarTintResource(R.color.actionbar_bg1);
		   // Light is used for the inputs and the date line, and Thin for the labels; both are
		   // applied only in the filled-fields branch below.
		   Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		   Typeface fontTitle = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Thin.ttf");
		
		button2 = (Button) findViewById(R.id.button2);
		textView1 = (TextView) findViewById(R.id.textView1);
		
		// These label views are local because their only use is to receive a typeface below.
		TextView textView0 = (TextView) findViewById(R.id.textView0);
		TextView textView2 = (TextView) findViewById(R.id.textView2);
		TextView textView3 = (TextView) findViewById(R.id.textView3);
		TextView currency1 = (TextView) findViewById(R.id.currency);
		
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		
		TextView textView7 = (TextView) findViewById(R.id.textView7);
		
		TextView textView16 = (TextView) findViewById(R.id.textView16);
		
		
		TextView textView17 = (TextView) findViewById(R.id.textView17);
		
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		
		TextView textView18 = (TextView) findViewById(R.id.textView18);
		
		
		TextView textView10 = (TextView) findViewById(R.id.textView10);
		
		TextView textView19 = (TextView) findViewById(R.id.textView19);
		
		TextView textView11 = (TextView) findViewById(R.id.textView11);
		
		TextView textView20 = (TextView) findViewById(R.id.textView20);
		
		TextView textView14 = (TextView) findViewById(R.id.textView14);
		
		TextView textView21 = (TextView) findViewById(R.id.textView21);
		
		TextView textView15 = (TextView) findViewById(R.id.textView15);
		
		TextView transl = (TextView) findViewById(R.id.transl);
		TextView transl1 = (TextView) findViewById(R.id.transl1);
		TextView transl2 = (TextView) findViewById(R.id.transl2);
		TextView transl3 = (TextView) findViewById(R.id.transl3);
		TextView transl4 = (TextView) findViewById(R.id.transl4);
		TextView transl5 = (TextView) findViewById(R.id.transl5);
		TextView transl6 = (TextView) findViewById(R.id.transl6);
		TextView transl7 = (TextView) findViewById(R.id.transl7);
		TextView transl8 = (TextView) findViewById(R.id.transl8);
		
		
		
		
		
		// The inputs are kept as fields because the save paths and reloadAndUpdateWidgets read and
		// write them after onCreate returns.
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText4 = (EditText) findViewById(R.id.editText4);
		editText5 = (EditText) findViewById(R.id.editText5);
		editText6= (EditText) findViewById(R.id.editText6);
		editText7 = (EditText) findViewById(R.id.editText7);
		edit_currency = (EditText) findViewById(R.id.et_currency);
		
		button2.setOnClickListener(openPicker);
		
		// This is the same private file that the widget providers and reloadAndUpdateWidgets open.
		SharedPreferences sp=this.getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
		long dateFromSettings = sp.getLong(WIDGET_TIME, 0);
		// getLong returns 0 for a missing key. Any value not above 0 is shown as now, but only an
		// exact 0 is written back below.
		Date thatDay = new Date(dateFromSettings > 0 ? dateFromSettings : new Date().getTime());
		
		// A missing start time (0) is replaced by the current moment and committed. This way
		// reloadAndUpdateWidgets() and the widgets count from the same instant this screen shows.
		if (dateFromSettings == 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(WIDGET_TIME, thatDay.getTime());
			editor.commit();
		} 
		String quitDate = formatter1.format(thatDay);
		
		
		 // No separator is inserted between the label and the date, so any spacing must come from
		 // the no1 resource.
		 textView1.setText(getString( R.string.no1) + quitDate);
		 
		 
		 
		 
		 
		// The fields are filled and styled only once every value has been saved
		
	String price= 	sp.getString(WIDGET_PRICE, null);
	// Saving writes all eight keys together, so in practice they are all present or all absent. An
	// empty string still counts as present here.
	if (price !=null) {
	String number= 	sp.getString(WIDGET_NUMBER, null);
	if (number !=null) {
	String smoke = sp.getString(WIDGET_SMOKE, null);
	if (smoke !=null) {
		String resin = sp.getString(WIDGET_RESIN, null);
		if (resin !=null) {
		String nicotine = sp.getString(WIDGET_NICOTINE, null);
		if (nicotine !=null) {
		String years = sp.getString(WIDGET_YEARS, null);
		if (years !=null) {
		String weight = sp.getString(WIDGET_WEIGHT, null);
		if (weight !=null) {
		String currency = sp.getString(WIDGET_CURRENCY, null);	
		if (currency !=null ) {
		
		editText1.setText(price);
		editText2.setText(number);
		editText3.setText(smoke);
		editText4.setText(resin);
		editText5.setText(nicotine);
		editText6.setText(years);
		editText7.setText(weight);
		edit_currency.setText(currency);
		
		 editText1.setTypeface(font);
		 editText2.setTypeface(font);
		 editText3.setTypeface(font);
		 editText4.setTypeface(font);
		 editText5.setTypeface(font);
		 editText6.setTypeface(font);
		 editText7.setTypeface(font);
		 
		 textView0.setTypeface(fontTitle);
		 textView1.setTypeface(font);
		 textView2.setTypeface(fontTitle);
		 textView3.setTypeface(fontTitle);
		 currency1.setTypeface(fontTitle);
		 textView5.setTypeface(fontTitle);
		 edit_currency.setTypeface(font);
		 textView7.setTypeface(fontTitle);
		 textView16.setTypeface(fontTitle);
		 textView17.setTypeface(fontTitle);
		 textView6.setTypeface(fontTitle);
		 textView18.setTypeface(fontTitle);
		 textView10.setTypeface(fontTitle);
		 textView19.setTypeface(fontTitle);
		 textView11.setTypeface(fontTitle);
		 textView20.setTypeface(fontTitle);
		 textView14.setTypeface(fontTitle);
		 textView21.setTypeface(fontTitle);
		 textView15.setTypeface(fontTitle);
		 
		 transl.setTypeface(fontTitle);
		 transl1.setTypeface(fontTitle);
		 transl2.setTypeface(fontTitle);
		 transl3.setTypeface(fontTitle);
		 transl4.setTypeface(fontTitle);
		 transl5.setTypeface(fontTitle);
		 transl6.setTypeface(fontTitle);
		 transl7.setTypeface(fontTitle);
		 transl8.setTypeface(fontTitle);
		
		} }}}}}}}
		
	   	
	
		 } 
		
		/**
		 * This is created as a field initializer, so it already exists when onCreate attaches it
		 * to button2.
		 */
		View.OnClickListener openPicker = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
            	showReminderPicker();
            }


    	};



	    /**
	     * The dialog starts at the current time, not at the stored start time. Only its positive
	     * button is wired to savePickedDate.
	     */
	    public void showReminderPicker() {
    	        DateTimePickerDialog dtpDialog = new DateTimePickerDialog(SettingActivity.this);
	        dtpDialog.setIcon(R.drawable.ic_launcher);
	        Calendar c = Calendar.getInstance();
	        dtpDialog.setDateTime(c);
	        dtpDialog.setButton(DateTimePickerDialog.BUTTON_POSITIVE, getString(R.string.save), savePickedDate);
	        dtpDialog.show();

	    }
	    


	   
	    
	    
	    /**
	     * Writes the picked moment as the new start time and refreshes textView1. The widgets are
	     * not redrawn here but when the screen is left through save or Back.
	     */
	    DialogInterface.OnClickListener savePickedDate = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            try {
	                // The class comparison is exact, so a subclass of the dialog is ignored. Any
	                // button other than positive falls through the switch and does nothing.
	                if (dialog.getClass() == DateTimePickerDialog.class) {
	                    switch (which) {
	                        case DialogInterface.BUTTON_POSITIVE:
	                            DateTimePickerDialog reminderDl = (DateTimePickerDialog) dialog;
	                            Date date = reminderDl.getDate();
	                           
	                            SharedPreferences sp=getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
	    						SharedPreferences.Editor editor = sp.edit();
	    						
	    						
	    						// The new time replaces any earlier one, and commit() writes it to
	    						// disk before returning.
	    						editor.putLong(WIDGET_TIME, date.getTime());
	                        	editor.commit();
	    						
	    						
	    						 // DateFormat.format accepts a Number as epoch milliseconds, so
	    						 // the long read back is formatted without building a Date.
	    						 String quitDate =formatter1.format(sp.getLong(WIDGET_TIME, 0));
	    							  textView1.setText(getString( R.string.no1) + quitDate);
	   
	                            break;
	                       
	                    }
	                }
	            } catch (Exception e) {
	            
	                // Any failure while reading the dialog or writing the preference is only
	                // logged.
	                Log.e("SettingActivity", e.getMessage());
	            }
	        }
	    };
	 

	 /**
	  * Sets or clears only the translucent-status bit and leaves the other window flags as they
	  * are. The attributes must be set back on the window for the change to apply.
	  */
	 @TargetApi(Build.VERSION_CODES.KITKAT) 
		private void setTranslucentStatus(boolean on) {
			    Window win = getWindow();
			    WindowManager.LayoutParams winParams = win.getAttributes();
			    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			    if (on) {
			        winParams.flags |= bits;
			    } else {
			        winParams.flags &= ~bits;
			    }
			    win.setAttributes(winParams);
			}
	 
	 
	 /**
	  * Reloads the saved values into the screen and redraws every placed widget of four provider
	  * classes. Unlike onCreate it has no fallback for a missing start time, so 0 would show the
	  * epoch. By the time save or Back can call this, onCreate has already stored a start time.
	  */
	 public void reloadAndUpdateWidgets(){
		 SharedPreferences sp=this.getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
		long dateFromSettings = sp.getLong(WIDGET_TIME, 0);
		Date thatDay = new Date(dateFromSettings);
		
		
		String quitDate = formatter1.format(thatDay);
		
		
		 textView1.setText(getString( R.string.no1) + quitDate);
		 
		 
	String price= 	sp.getString(WIDGET_PRICE, null);
	// Both callers commit all eight keys just before calling, so this chain passes even when
	// fields are empty. Widget3_1 and Widget4_1 then reject empty text while parsing.
	if (price !=null) {
	String number= 	sp.getString(WIDGET_NUMBER, null);
	if (number !=null) {
	String smoke = sp.getString(WIDGET_SMOKE, null);
	if (smoke !=null) {
		String resin = sp.getString(WIDGET_RESIN, null);
		if (resin !=null) {
		String nicotine = sp.getString(WIDGET_NICOTINE, null);
		if (nicotine !=null) {
		String years = sp.getString(WIDGET_YEARS, null);
		if (years !=null) {
		String weight = sp.getString(WIDGET_WEIGHT, null);
		if (weight !=null) {
		String currency = sp.getString(WIDGET_CURRENCY, null);	
		if (currency !=null ) {
		
		editText1.setText(price);
		editText2.setText(number);
		editText3.setText(smoke);
		editText4.setText(resin);
		editText5.setText(nicotine);
		editText6.setText(years);
		editText7.setText(weight);
		edit_currency.setText(currency);
		
		//For widget 4x1 
		 int[] ids4_1 = AppWidgetManager.getInstance(getApplication())
					.getAppWidgetIds(new ComponentName(getApplication(),Widget4_1.class));
			// Each block asks the manager for the IDs of every placed widget of one provider
			// class. It then calls that provider's onUpdate directly on a new instance. An empty
			// ID array draws nothing.
			Widget4_1 widget4_1 = new Widget4_1();
			widget4_1.onUpdate(SettingActivity.this, AppWidgetManager.getInstance(SettingActivity.this),
					ids4_1);
			
			 //For widget 3x1 
			 int[] ids3_1 = AppWidgetManager.getInstance(getApplication())
						.getAppWidgetIds(new ComponentName(getApplication(),Widget3_1.class));
				Widget3_1 widget3_1 = new Widget3_1();
				widget3_1.onUpdate(SettingActivity.this, AppWidgetManager.getInstance(SettingActivity.this),
						ids3_1);
			
			//For Widget_Time 4x2 
			
			 int[] idsTime4_2 = AppWidgetManager.getInstance(getApplication())
						.getAppWidgetIds(new ComponentName(getApplication(),Widget_Time4_2.class));
				Widget_Time4_2 widgetTime4_2 = new Widget_Time4_2();
				widgetTime4_2.onUpdate(SettingActivity.this, AppWidgetManager.getInstance(SettingActivity.this),
						idsTime4_2);
				
			 //For Widget_Time 4x2 black
				 int[] idsTime4_2Black = AppWidgetManager.getInstance(getApplication())
							.getAppWidgetIds(new ComponentName(getApplication(),Widget_Time4_2_Black.class));
					Widget_Time4_2_Black widgetTime4_2Black = new Widget_Time4_2_Black();
					
					widgetTime4_2Black.onUpdate(SettingActivity.this, AppWidgetManager.getInstance(SettingActivity.this),
							idsTime4_2Black);
				
		}     }}}}}}}}
	 
	 
	  @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.activity_bar_setting, menu);
	        return super.onCreateOptionsMenu(menu);
	    }
	  
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handled items reach return true after the switch, and others go to the superclass.
	        switch (item.getItemId()) {
	        case R.id.action_licenses:
	        	Intent intent1 = new Intent(this, ChangeLog.class);
	            startActivity(intent1);
	        	break;
	        	case R.id.action_translation:
	        	Intent intent2 = new Intent(this,
	        	          DialogTranslation.class);
	        	startActivity(intent2);
	            break;
	            
	        // Save path: write all fields, redraw the widgets, return to MainActivity with a
	        // custom transition, show a toast, and finish so this screen leaves the back stack.
	        case R.id.action_save:
	        	
	        	SharedPreferences sp=this.getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();

	        	// Text is stored unparsed, including empty strings.
	        	editor.putString(WIDGET_PRICE, editText1.getText().toString());
	        	editor.putString(WIDGET_NUMBER, editText2.getText().toString());
	        	editor.putString(WIDGET_SMOKE, editText3.getText().toString());
	        	editor.putString(WIDGET_RESIN, editText4.getText().toString());
	        	editor.putString(WIDGET_NICOTINE, editText5.getText().toString());
	        	editor.putString(WIDGET_YEARS,editText6.getText().toString());
	        	editor.putString(WIDGET_WEIGHT, editText7.getText().toString());
	        	editor.putString(WIDGET_CURRENCY, edit_currency.getText().toString());
	        	// commit() rather than apply(), because reloadAndUpdateWidgets() reads the values
	        	// back immediately.
	        	editor.commit();
	        	reloadAndUpdateWidgets();
	        	 Intent intent = new Intent(this, MainActivity.class);
		         startActivity(intent);
		         // overridePendingTransition applies to the transition started by the preceding
		         // startActivity, so it has to follow that call directly.
		         overridePendingTransition(R.anim.up_middle, R.anim.anim_scale);
		        // The toast uses this activity as its context and is shown just before finish().
		        SuperToast.create(SettingActivity.this, getText(R.string.tost), SuperToast.Duration.VERY_SHORT ,Style.getStyle(Style.GREEN, SuperToast.Animations.FLYIN)).show();
	        	 finish();
	        	break;
	        	default: return super.onOptionsItemSelected(item);
	        }
	        return true;
	        
	        }
		
	  
	  
	  
	  
	  /**
	   * Back is handled here instead of by the default, and it saves the same eight keys as the
	   * save item. The two lists must stay in step when a field is added.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) 
		 {
			 
		  // Only Back is consumed; every other key goes to the superclass.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			
		  SharedPreferences sp=this.getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			
			 	editor.putString(WIDGET_PRICE, editText1.getText().toString());
	        	editor.putString(WIDGET_NUMBER, editText2.getText().toString());
	        	editor.putString(WIDGET_SMOKE, editText3.getText().toString());
	        	editor.putString(WIDGET_RESIN, editText4.getText().toString());
	        	editor.putString(WIDGET_NICOTINE, editText5.getText().toString());
	        	editor.putString(WIDGET_YEARS,editText6.getText().toString());
	        	editor.putString(WIDGET_WEIGHT, editText7.getText().toString());
	        	editor.putString(WIDGET_CURRENCY, edit_currency.getText().toString());
	        	editor.commit();
	        	reloadAndUpdateWidgets();
	        
			Intent intent = new Intent(this, MainActivity.class);
	        startActivity(intent);
			overridePendingTransition(R.anim.up_middle, R.anim.anim_scale);
	        finish();
	        
				  // Returning true stops the default Back handling, which would otherwise finish
				  // the activity without the save and the MainActivity start above.
				  return true;
				  } return super.onKeyDown(keyCode, event);
			
			  }      
	}
