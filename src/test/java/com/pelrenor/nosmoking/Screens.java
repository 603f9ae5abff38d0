/*
 * Shared test helpers. They write the settings into the preference file the app reads, start
 * activities from recorded intents, and read shown text back from view trees and from the window
 * manager's toast views. KEYS and TYPED are parallel arrays, so value i of any list always lands
 * under KEYS[i].
 */
package com.pelrenor.nosmoking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the tests share: the settings a user types, and reading what a screen shows. */
final class Screens {

	/**
	 * The order is fixed: save, SettingActivityTest's FIELDS and TYPED all pair by index with this
	 * array.
	 */
	static final String[] KEYS = {"widget_price_", "widget_number_", "widget_smoke_", "widget_resin_",
			"widget_nicotine_", "widget_years_", "widget_weight_", "widget_currency_"};
	/** Price 100, 20 a pack, 20 a day, tar 10, nicotine 0.5, 10 years, 70 kg, in USD. */
	static final String[] TYPED = {"100", "20", "20", "10", "0.5", "10", "70", "USD"};

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
	}

	/** Stores the given values as SettingActivity does, with the quit moment 48 hours ago; returns that moment. */
	static long save(String... values) {
		// 48 × 3600000 ms = 172800000 ms, exactly two days, which is why the tests expect "2 days
		// 0 hours" and 40 cigarettes at 20 a day.
		long quit = System.currentTimeMillis() - 48 * 3600000L;
		// commit writes synchronously, so the values are stored before the activity under test
		// reads them.
		SharedPreferences.Editor editor = prefs().edit().putLong("widget_time_", quit);
		// Fewer values than keys leave the later keys unwritten; more than eight throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < values.length; i++) editor.putString(KEYS[i], values[i]);
		editor.commit();
		return quit;
	}

	/** Starts the activity that the app's intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static Activity open(Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component, or getComponent gives null and this throws
		// NullPointerException. setup runs the activity up to resumed, as a real launch would.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Asserts pairs of view id and the text that the view shows. */
	static void assertShown(View root, Object... idsAndTexts) {
		// Arguments must alternate Integer id and String text. An odd count throws
		// ArrayIndexOutOfBoundsException, an id the tree lacks gives a NullPointerException, and a
		// view that is not a TextView gives a ClassCastException.
		for (int i = 0; i < idsAndTexts.length; i += 2)
			assertEquals(idsAndTexts[i + 1], ((TextView) root.findViewById((Integer) idsAndTexts[i])).getText().toString());
	}

	/** The texts that a view and the views in it show, a line each. */
	static String text(View view) {
		// A hidden or gone view returns nothing for itself or any of its children, even visible
		// ones.
		if (view.getVisibility() != View.VISIBLE) return "";
		// Empty TextViews add no line, so unfilled fields leave no blank lines behind.
		String text = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "\n" : "";
		// Children are visited depth first in child order, so the text reads in layout order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text += text(((ViewGroup) view).getChildAt(i));
		return text;
	}

	/**
	 * The texts of the toasts on screen, which it then closes: SuperToasts keeps its queue across
	 * Robolectric's tests, and a toast left in it would hold back the next test's toast.
	 */
	static String toasts() {
		// Idling first lets a toast that was posted but not yet added appear among the window
		// views.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		StringBuilder text = new StringBuilder();
		// Each window whose root has a TextView as first child counts as a toast. Texts are joined
		// with no separator, so two toasts would run together into one string.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof TextView)
				text.append(((TextView) ((ViewGroup) view).getChildAt(0)).getText());
		SuperToast.cancelAllSuperToasts();
		return text.toString();
	}
}
