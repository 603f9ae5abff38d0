/*
 * Computes lifetime smoking totals from the same "widget_pref" keys. Years times 365 times the
 * daily count gives a cigarette total. Packs, money, weight, length, time, nicotine per body
 * weight, an index and a height all follow from it and are written into the layout in the thin
 * font. Missing price, pack size or currency leaves the view unfilled. Parse and null errors are
 * swallowed without any message.
 */
package com.pelrenor.nosmoking;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A placeholder fragment containing a simple view.
 */

public class PlaceholderFragment3 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_main3, container,
				false);
//----начало работы виджета

try {	
		SharedPreferences sp = getActivity().getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
		final Typeface fontTitle = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
		// Only these two keys are null-checked; the others can still throw below.
		if (sp.getString("widget_price_", null) != null && sp.getString("widget_number_", null) != null)
		{
		// Long.parseLong(null) throws NumberFormatException, and Double.parseDouble(null) throws
		// NullPointerException; the catch takes both.
		final long years1 = Long.parseLong(sp.getString("widget_years_", null));
		final long weight1 = Long.parseLong(sp.getString("widget_weight_", null));
		final double price1 = Double.parseDouble(sp.getString("widget_price_", null));
		final long number1 = Long.parseLong(sp.getString("widget_number_", null));
		final long smoke1 = Long.parseLong(sp.getString("widget_smoke_", null));
		final double nicotine1 = Double.parseDouble(sp.getString("widget_nicotine_", null));
		final String currency = sp.getString("widget_currency_", null);
		if (currency != null) {
		// Widened to double for the floating-point format.
		final double year1 = years1*1d;
		final String yearstext = String.format(getString(R.string.title3), year1);
		// 2 years at 20 a day gives 2*365*20 = 14600.
		final double cigarettes = years1*365d*smoke1;
		final String cigarettestext = String.format(getString(R.string.nosmoke), cigarettes);
		// 14600/20 gives 730. Because cigarettes is double, a zero pack size yields Infinity
		// rather than an exception.
		final double packs = cigarettes/number1;
		final String packstext = String.format(getString(R.string.packs), packs);
		// 730 packs at 100 gives 73000.
		final double moneySpent = packs*price1;
		final String pricetext = String.format(getString(R.string.econ3), moneySpent);
		// 14600 gives 13.14.
		final double weight = (cigarettes*0.9)/1000d;
		final String weighttext = String.format(getString(R.string.kg), weight);
		// 14600 gives 1022 here and about 340.67 for the height below.
		final double length = (cigarettes*7d)/100d;
		final String lengthtext = String.format(getString(R.string.meter), length);
		// 14600 gives 14600*4/1440, about 40.56.
		final double time = (cigarettes*4d)/1440d;
		final String timetext = String.format(getString(R.string.time), time);
		// Uses the whole-period total rather than a per-day figure; a zero weight gives Infinity
		// or NaN.
		final double weight2 = (cigarettes*nicotine1)/(weight1*0.9d);
		final String weighttext2 = String.format(getString(R.string.title3_2_2), weight2);
		// The long product is formed before dividing by 20d: 20 a day for 2 years gives 2.0.
		final double index = (smoke1*years1)/20d;
		final String indextext = String.format(getString(R.string.index), index);
		final double height = length/3;
		final String heighttext = String.format(getString(R.string.floor), height);
		// textView5, 10 to 18 and 20 get no text here, only the font below.
		TextView textView0 = (TextView) rootView.findViewById(R.id.textView0);
		TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
		TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
		TextView textView3 = (TextView) rootView.findViewById(R.id.textView3);
		TextView textView4 = (TextView) rootView.findViewById(R.id.textView4);
		TextView textView6 = (TextView) rootView.findViewById(R.id.textView6);
		TextView textView7 = (TextView) rootView.findViewById(R.id.textView7);
		TextView textView8 = (TextView) rootView.findViewById(R.id.textView8);
		TextView textView9 = (TextView) rootView.findViewById(R.id.textView9);
		TextView textView19 = (TextView) rootView.findViewById(R.id.textView19);
		TextView textView10 = (TextView) rootView.findViewById(R.id.textView10);
		TextView textView11 = (TextView) rootView.findViewById(R.id.textView11);
		TextView textView12 = (TextView) rootView.findViewById(R.id.textView12);
		TextView textView13 = (TextView) rootView.findViewById(R.id.textView13);
		TextView textView5 = (TextView) rootView.findViewById(R.id.textView5);
		TextView textView14 = (TextView) rootView.findViewById(R.id.textView14);
		TextView textView15 = (TextView) rootView.findViewById(R.id.textView15);
		TextView textView16 = (TextView) rootView.findViewById(R.id.textView16);
		TextView textView17 = (TextView) rootView.findViewById(R.id.textView17);
		TextView textView18 = (TextView) rootView.findViewById(R.id.textView18);
		TextView textView20 = (TextView) rootView.findViewById(R.id.textView20);
		textView0.setText(yearstext);
		textView1.setText(cigarettestext);
		textView2.setText(packstext);
		// The currency is appended with no separator.
		textView3.setText(pricetext + currency);
		textView4.setText(weighttext);
		textView6.setText(lengthtext);
		textView7.setText(timetext);
		textView8.setText(weighttext2);
		textView9.setText(indextext);
		textView19.setText(heighttext);
		//font
		textView1.setTypeface(fontTitle);
		textView2.setTypeface(fontTitle);
		textView3.setTypeface(fontTitle);
		textView4.setTypeface(fontTitle);
		textView6.setTypeface(fontTitle);
		textView7.setTypeface(fontTitle);
		textView8.setTypeface(fontTitle);
		textView9.setTypeface(fontTitle);
		textView19.setTypeface(fontTitle);
		textView0.setTypeface(fontTitle);
		textView5.setTypeface(fontTitle);
		textView10.setTypeface(fontTitle);
		textView11.setTypeface(fontTitle);
		textView12.setTypeface(fontTitle);
		textView13.setTypeface(fontTitle);
		textView14.setTypeface(fontTitle);
		textView15.setTypeface(fontTitle);
		textView16.setTypeface(fontTitle);
		textView17.setTypeface(fontTitle);
		textView18.setTypeface(fontTitle);
		textView20.setTypeface(fontTitle);

		}
		}
	}
	catch (NumberFormatException | NullPointerException ex) { 
		}
		// On a caught exception the catch is empty, so the view returns with the layout's own
		// contents.
		return rootView;
	}

}
