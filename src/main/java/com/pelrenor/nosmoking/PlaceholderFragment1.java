/*
 * Builds the quit-statistics screen from the private "widget_pref" preferences: the stored quit
 * time and the price, pack-size, daily-count, tar, nicotine, weight and currency strings. Time
 * since quitting becomes whole seconds, hours and days. Each per-day value is scaled by hours/24
 * and formatted through string resources into the inflated layout, and a read-only seek arc
 * bounces to the day count. If price or pack size is absent, or currency is null, the view comes
 * back unfilled. A parse or null failure shows a red toast instead.
 */
package com.pelrenor.nosmoking;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.triggertrap.seekarc.SeekArc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A placeholder fragment containing a simple view.
 */

public class PlaceholderFragment1 extends Fragment {

	
	/**
	 * Pattern gives day, short month name, year and 24-hour time in the default locale at class
	 * load; shared by all instances.
	 */
	private static SimpleDateFormat formatter1 = new SimpleDateFormat("d MMM yyyy HH:mm");
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(
				R.layout.fragment_main1, container, false);

//----начало работы виджета
//Получение информации из виджета
		
try {
		// PlaceholderFragment3 reads the same keys from this file.
		SharedPreferences sp = getActivity().getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
		// A missing widget_time_ defaults to 0, so elapsed time is counted from the Unix epoch and
		// every figure becomes very large.
		final Date thatDay = new Date(sp.getLong("widget_time_",0));
		Calendar t1 = Calendar.getInstance();
		t1.setTime(thatDay);
		//Текущая дата и времчя
		Calendar today = Calendar.getInstance();
		//Time
		final double sec = (today.getTimeInMillis()-t1.getTimeInMillis())/1000L;
		// Whole hours elapsed; 90 minutes gives 1.
		final long hours = (today.getTimeInMillis()-t1.getTimeInMillis())/3600000L; 
		// Truncated like hours: 47 hours gives 1 day; later cast to int for the arc.
		final long days = (today.getTimeInMillis()-t1.getTimeInMillis())/86400000L;
		// Splits whole hours into days and leftover hours: 50 hours gives 2 and 2.
		final String timeWithoutSmoking = String.format(getString(R.string.smoke), (hours/24L), hours%24L);
		final String quitDate = formatter1.format(thatDay);
		// Loaded once and applied to every view below.
		final Typeface fontTitle = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
		// Only price and pack size are checked for null. A missing or malformed integer value
		// throws NumberFormatException and a missing decimal one NullPointerException, both
		// handled by the catch below.
		if (sp.getString("widget_price_", null) != null && sp.getString("widget_number_", null) != null)
		{
		final double price1 = Double.parseDouble(sp.getString("widget_price_", null));
		final long number1 = Long.parseLong(sp.getString("widget_number_", null));
		final long smoke1 = Long.parseLong(sp.getString("widget_smoke_", null));
		final long resin1 = Long.parseLong(sp.getString("widget_resin_", null));
		final double nicotine1 = Double.parseDouble(sp.getString("widget_nicotine_", null));
		final long weight1 = Long.parseLong(sp.getString("widget_weight_", null));
		final String currency = sp.getString("widget_currency_", null);
		// A null currency skips all display and shows no toast, leaving the layout's defaults.
		if (currency != null) {
		// Evaluated left to right; smoke1*price1 is already double, so nothing truncates. With 20
		// a day, price 100, 20 per pack and 48 hours: 2000/20/24*48 = 200.
		final double moneySaved = smoke1 * price1 / number1/24*hours;
		final String savings = String.format(getString(R.string.econ), moneySaved);
		// The 24d keeps this in floating point; long division 20/24 would give 0.
		final double notSmoked = smoke1/24d*hours;
		final String nosmoking =  String.format(getString(R.string.nosmoke), notSmoked);
		// The cast comes before dividing by 24, so 20*10/24*48 gives 400 rather than a truncated
		// value.
		final double tar = (double) smoke1*resin1/24*hours;
		final String resintext = String.format(getString(R.string.tar), tar);
		final double nic = smoke1*nicotine1/24*hours;
		final String nictext = String.format(getString(R.string.nic), nic);
		// Month is taken as 30 days and year as 365: price 100, 20 per pack and 20 a day gives
		// 3000 and 36500.
		final double pricemont = (price1/number1*smoke1*30d);
		final String pricemont_text = String.format(getString(R.string.econ), pricemont);
		final double priceyear = (price1/number1*smoke1*365d);
		final String priceyear_text = String.format(getString(R.string.econ), priceyear);
		// A zero weight makes this a floating-point division by zero, giving Infinity, or NaN when
		// nic is 0, with no exception.
		final double weight2 = nic/(weight1*0.9);
		final String weighttext2 = String.format(getString(R.string.title3_2), weight2);
		// 40 cigarettes give 2.4 here and 0.8 for the height below.
		final double length = notSmoked*0.06d;
		final String lengthtext = String.format(getString(R.string.meter1), length);
		final double height = length/3;
		final String heighttext = String.format(getString(R.string.floor1), height);
		// 40 cigarettes give 40*0.9/1000 = 0.036.
		final double ves_nosmoking = (notSmoked*0.9)/1000d;
		final String ves1 = String.format(getString(R.string.kg), ves_nosmoking);
		// Nicotine 21 gives 1.4, about 0.206 and 0.05; all three use the same rat format string.
		final double rat_nic = (nic/15d);
		final String rat1 = String.format(getString(R.string.rat), rat_nic);
		final double donkey_nic = (nic/102d);
		final String donkey1 = String.format(getString(R.string.rat), donkey_nic);
		final double horse_nic = (nic/420d);
		final String horse1 = String.format(getString(R.string.rat), horse_nic);
		TextView textView4 = (TextView) rootView.findViewById(R.id.textView4);
		TextView textView5 = (TextView) rootView.findViewById(R.id.textView5);
		TextView textView13 = (TextView) rootView.findViewById(R.id.textView13);
		TextView textView14 = (TextView) rootView.findViewById(R.id.textView14);
		TextView textView15 = (TextView) rootView.findViewById(R.id.textView15);
		TextView textView16 = (TextView) rootView.findViewById(R.id.textView16);
		TextView textView17 = (TextView) rootView.findViewById(R.id.textView17);
		TextView textView18 = (TextView) rootView.findViewById(R.id.textView18);
		TextView textView19 = (TextView) rootView.findViewById(R.id.textView19);
		TextView textView20 = (TextView) rootView.findViewById(R.id.textView20);
		TextView textView21 = (TextView) rootView.findViewById(R.id.textView21);
		TextView textView22 = (TextView) rootView.findViewById(R.id.textView22);
		TextView textView23 = (TextView) rootView.findViewById(R.id.textView23);
		TextView textView24 = (TextView) rootView.findViewById(R.id.textView24);
		TextView textView26 = (TextView) rootView.findViewById(R.id.textView26);
		TextView textView28 = (TextView) rootView.findViewById(R.id.textView28);
		TextView textView29 = (TextView) rootView.findViewById(R.id.textView29);
		TextView textView30 = (TextView) rootView.findViewById(R.id.textView30);
		TextView textView31 = (TextView) rootView.findViewById(R.id.textView31);
		TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
		TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
		TextView textView3 = (TextView) rootView.findViewById(R.id.textView3);
		TextView textView8 = (TextView) rootView.findViewById(R.id.textView8);
		TextView textView9 = (TextView) rootView.findViewById(R.id.textView9);
		TextView textView12 = (TextView) rootView.findViewById(R.id.textView12);
		TextView textView6 = (TextView) rootView.findViewById(R.id.textView6);
		TextView title_ves = (TextView) rootView.findViewById(R.id.title_ves);
		TextView ves = (TextView) rootView.findViewById(R.id.ves);
		TextView animals = (TextView) rootView.findViewById(R.id.animals);
		TextView rat_title = (TextView) rootView.findViewById(R.id.rat_title);
		TextView donkey_title = (TextView) rootView.findViewById(R.id.donkey_title);
		TextView horse_title = (TextView) rootView.findViewById(R.id.horse_title);
		TextView rat = (TextView) rootView.findViewById(R.id.rat);
		TextView donkey = (TextView) rootView.findViewById(R.id.donkey);
		TextView horse = (TextView) rootView.findViewById(R.id.horse);
		// Views fetched but not given text here only receive the font below.
		textView29.setText(lengthtext);
		textView1.setText(quitDate);
		textView2.setText(timeWithoutSmoking);
		// The currency string is appended right after the formatted amount, with no separator.
		textView3.setText(savings + currency);
		textView8.setText(nosmoking);
		textView9.setText(resintext);
		textView12.setText(nictext);
		textView23.setText(weighttext2);
		textView31.setText(heighttext);
		textView18.setText(pricemont_text + currency);
		textView20.setText(priceyear_text + currency);
		ves.setText(ves1);
		rat.setText(rat1);
		donkey.setText(donkey1);
		horse.setText(horse1);
		//font
		textView4.setTypeface(fontTitle);
		textView5.setTypeface(fontTitle);
		textView13.setTypeface(fontTitle);
		textView14.setTypeface(fontTitle);
		textView15.setTypeface(fontTitle);
		textView16.setTypeface(fontTitle);
		textView17.setTypeface(fontTitle);
		textView18.setTypeface(fontTitle);
		textView19.setTypeface(fontTitle);
		textView20.setTypeface(fontTitle);
		textView21.setTypeface(fontTitle);
		textView22.setTypeface(fontTitle);
		textView23.setTypeface(fontTitle);
		textView24.setTypeface(fontTitle);
		textView26.setTypeface(fontTitle);
		textView28.setTypeface(fontTitle);
		textView29.setTypeface(fontTitle);
		textView30.setTypeface(fontTitle);
		textView31.setTypeface(fontTitle);
		textView1.setTypeface(fontTitle);
		textView2.setTypeface(fontTitle);
		textView3.setTypeface(fontTitle);
		textView8.setTypeface(fontTitle);
		textView9.setTypeface(fontTitle);
		textView12.setTypeface(fontTitle);
		textView6.setTypeface(fontTitle);
		title_ves.setTypeface(fontTitle);
		ves.setTypeface(fontTitle);
		animals.setTypeface(fontTitle);
		rat_title.setTypeface(fontTitle);
		donkey_title.setTypeface(fontTitle);
		horse_title.setTypeface(fontTitle);
		rat.setTypeface(fontTitle);
		donkey.setTypeface(fontTitle);
		horse.setTypeface(fontTitle);
//Смерть
		final double deaths = sec/6d;
		final String deathtext = String.format(getString(R.string.rat), deaths);
		final TextView title_death = (TextView) rootView.findViewById(R.id.title_death);
		final TextView death = (TextView) rootView.findViewById(R.id.death);
		death.setText(deathtext);
		death.setTypeface(fontTitle);
		title_death.setTypeface(fontTitle);
		TextView people = (TextView) rootView.findViewById(R.id.people);
		people.setTypeface(fontTitle);
//SeekArc
		final SeekArc seekArc = (SeekArc) rootView.findViewById(R.id.seekArc);
		// Animates progress from the arc's current value to the whole-day count over 2 seconds
		// with a bounce.
		ObjectAnimator animation = ObjectAnimator.ofInt(seekArc, "progress", (int)days); // see this max value coming back here, we animate towards that value
		animation.setDuration (2000); //in milliseconds
		animation.setInterpolator (new BounceInterpolator());
		animation.start ();
		// The target is set at once; the running animator keeps rewriting progress each frame and
		// ends on the same value.
		seekArc.setProgress((int)days);
		// Returning true consumes every touch, so the user cannot drag the arc.
		seekArc.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
            	//disable seekarc
                return true;
            }
        });
		}
		}	
		}
		catch (NumberFormatException | NullPointerException ex) {
            // elements aren't set up yet
			SuperToast superToast = SuperToast.create(getActivity(),
	        		getText(R.string.Information_title), SuperToast.Duration.LONG, Style
	        		.getStyle(Style.RED, SuperToast.Animations.FLYIN));
				// Only these two exception types are caught; any other failure propagates out of
				// onCreateView.
				superToast.show();
}
		// Returned in every case, filled or not.
		return rootView;
	}

}
