/*
 * Tests the four home-screen widget providers. Each test creates widgets through a shadow
 * AppWidgetManager, stores settings with Screens.save, and checks texts, clock digit images, click
 * intents and preference cleanup. Host patches the shadow so updates for a whole provider and
 * partial updates reach the created widgets. Robolectric only records started services, so tests
 * run them through runStartedServices. The clock tests move the default time zone to pick the hour
 * and minute the services see, and restoreZone puts it back after every test.
 */
package com.pelrenor.nosmoking;

import static com.pelrenor.nosmoking.Screens.assertShown;
import static com.pelrenor.nosmoking.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Host.class)
public class WidgetTest {

	/**
	 * The home screen's parts that Robolectric lacks: an update for a provider reaches each of its
	 * widgets, and a partial update changes only the views it sets.
	 */
	@Implements(AppWidgetManager.class)
	public static class Host extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// A provider-wide update is applied to every widget id the shadow holds for that
			// provider, one by one.
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		@Implementation
		protected void partiallyUpdateAppWidget(int[] widgets, RemoteViews views) {
			// reapply sets only the actions in views on the widget's current view tree, so views
			// the update does not touch keep their text.
			for (int widget : widgets) views.reapply(Screens.app(), getViewFor(widget));
		}
	}

	/**
	 * Captured when the class loads, before any test moves the default zone.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();
	/**
	 * The order pairs with the layouts array in anEmptyNumberKeepsEachWidgetsOldContent.
	 */
	private static final Class<?>[] PROVIDERS = {Widget3_1.class, Widget4_1.class, Widget_Time4_2.class, Widget_Time4_2_Black.class};
	private static final int[] DIGITS = {R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3};
	/**
	 * Indexed by digit value: GLOW[d] is the image expected for digit d.
	 */
	private static final int[] GLOW = {R.drawable.glowgreen0, R.drawable.glowgreen1, R.drawable.glowgreen2,
			R.drawable.glowgreen3, R.drawable.glowgreen4, R.drawable.glowgreen5, R.drawable.glowgreen6,
			R.drawable.glowgreen7, R.drawable.glowgreen8, R.drawable.glowgreen9};

	/**
	 * JUnit makes a new instance for each test, so each test gets this field afresh from the
	 * current application.
	 */
	private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(Screens.app()));

	/** A full update replaces all of a widget's views, as on a home screen. */
	@Before
	public void replaceViewsOnFullUpdate() {
		home.setAlwaysRecreateViewsDuringUpdate(true);
	}

	@After
	public void restoreZone() {
		// runStartedServicesAt changes the process-wide default zone, which would otherwise leak
		// into the next test's date texts.
		TimeZone.setDefault(ZONE);
	}

	/** Runs the services that the app has started since the last call, as the system would. */
	@SuppressWarnings("unchecked")
	private static void runStartedServices() throws ClassNotFoundException {
		// Drains the queue of started services; each one is created, then given one start command
		// with flags 0 and start id 1.
		for (Intent intent; (intent = shadowOf(Screens.app()).getNextStartedService()) != null; )
			Robolectric.buildService((Class<Service>) Class.forName(intent.getComponent().getClassName()), intent).create().startCommand(0, 1);
		// Idling runs the work the services posted, so widget updates land before the caller reads
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the zone so that the clock reads hour:minute now, and lets the started services run. */
	private static void runStartedServicesAt(int hour, int minute) throws ClassNotFoundException {
		// Milliseconds since midnight UTC, from 0 to 86399999.
		long now = System.currentTimeMillis() % 86400000L;
		// The offset makes local time the target plus 30 s. For 9:05 with now at 10:00 UTC,
		// 32700000 + 30000 − 36000000 = −3270000 ms, so the clock reads 09:05:30. The half minute
		// leaves room before the minute turns, and the offset stays under one day, so it fits an
		// int.
		TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + minute) * 60000L + 30000 - now), "clock"));
		runStartedServices();
	}

	private static void assertClock(View widget, int hour, int minute) {
		// 21:47 gives {2, 1, 4, 7}, expected as GLOW[2], GLOW[1], GLOW[4] and GLOW[7] in digit0 to
		// digit3.
		int[] digits = {hour / 10, hour % 10, minute / 10, minute % 10};
		// Each digit is identified by the resource its drawable was created from.
		for (int i = 0; i < DIGITS.length; i++)
			assertEquals(GLOW[digits[i]], shadowOf(((ImageView) widget.findViewById(DIGITS[i])).getDrawable()).getCreatedFromResId());
	}

	private static String quitDay(long quit) {
		// Only the day is compared, in the default zone and locale, so the exact quit minute does
		// not matter.
		return "Quit: " + new SimpleDateFormat("d MMM yyyy").format(new Date(quit));
	}

	@Test
	public void widget3x1ShowsTheFiguresAndATapOpensTheMainScreen() {
		long quit = Screens.save(Screens.TYPED);
		// createWidget runs the provider's update, so the view is filled without an explicit
		// update call.
		int widget = home.createWidget(Widget3_1.class, R.layout.widget3_1);
		View view = home.getViewFor(widget);
		assertShown(view, R.id.textView3, "2 d 0 h", R.id.textView4, quitDay(quit),
				R.id.textView5, "Saved: 200.00 USD", R.id.textView6, "Not smoked: 40");
		// The click fires the widget's pending intent; the started activity is recorded on the
		// application.
		view.findViewById(R.id.Linear).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(Screens.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void widget4x1ShowsTheCurrencyInItsOwnView() {
		long quit = Screens.save(Screens.TYPED);
		View view = home.getViewFor(home.createWidget(Widget4_1.class, R.layout.widget4_1));
		// This layout shows plain numbers with one decimal and puts the currency in textView2.
		assertShown(view, R.id.textView2, "USD", R.id.textView3, "2 d 0 h", R.id.textView4, quitDay(quit),
				R.id.textView5, "200.0", R.id.textView6, "40.0");
	}

	@Test
	public void clockWidgetShowsTheFiguresTheClockAndTheDate() throws Exception {
		long quit = Screens.save(Screens.TYPED);
		int widget = home.createWidget(Widget_Time4_2.class, R.layout.widget_time4_2);
		// Creating the clock widget starts its update service, which draws the clock and the
		// figures only when it runs.
		runStartedServicesAt(9, 5);
		View view = home.getViewFor(widget);
		assertShown(view, R.id.textView1, "2 d 0 h", R.id.textView2, "Life regained: 0.32", R.id.textView3, "Saved: 200.00 USD",
				R.id.textView4, quitDay(quit), R.id.textView6, "Not smoked: 40",
				R.id.tvData, new SimpleDateFormat("EEEE, d MMM").format(new Date()));
		assertClock(view, 9, 5);
	}

	@Test
	public void blackClockWidgetShowsTheSameOnItsDarkLayout() throws Exception {
		Screens.save(Screens.TYPED);
		int widget = home.createWidget(Widget_Time4_2_Black.class, R.layout.widget_time4_2_black);
		runStartedServicesAt(21, 47);
		View view = home.getViewFor(widget);
		assertShown(view, R.id.textView1, "2 d 0 h", R.id.textView2, "Life regained: 0.32", R.id.textView3, "Saved: 200.00 USD");
		assertClock(view, 21, 47);
		// The dark layout has no textView, so nothing for the battery text is present.
		assertEquals(null, view.findViewById(R.id.textView));
	}

	@Test
	public void ticksRunBothClocksAndTheBatteryLevelShowsWithPercent() throws Exception {
		Screens.save(Screens.TYPED);
		int widget = home.createWidget(Widget_Time4_2.class, R.layout.widget_time4_2);
		// Running the services started at creation draws the widget first, so the battery step
		// below changes a filled view.
		runStartedServices();
		Screens.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		// One tick starts both clock services, the black one first; the assertions pin that order.
		assertEquals(Widget_Time4_2_Black.UpdateService.class.getName(), shadowOf(Screens.app()).getNextStartedService().getComponent().getClassName());
		assertEquals(Widget_Time4_2.UpdateService.class.getName(), shadowOf(Screens.app()).getNextStartedService().getComponent().getClassName());
		Screens.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		shadowOf(Looper.getMainLooper()).idle();
		// Level 57 shows as "57%", while textView3 still holds the saving, so the battery update
		// changes only its own view.
		assertShown(home.getViewFor(widget), R.id.textView, "57%", R.id.textView3, "Saved: 200.00 USD");
	}

	@Test
	public void clockDigitsFollowTheHourAndMinute() throws Exception {
		// Every branch of the tens and every digit of the units, for the hour and the minute.
		int[][] times = {{20, 50}, {1, 41}, {12, 32}, {23, 23}, {4, 14}, {15, 5}, {6, 56}, {17, 47}, {8, 38}, {19, 29}};
		// New widgets are created each round; both clock widgets are updated by the same service
		// run.
		for (int[] time : times) {
			int widget = home.createWidget(Widget_Time4_2.class, R.layout.widget_time4_2);
			int black = home.createWidget(Widget_Time4_2_Black.class, R.layout.widget_time4_2_black);
			runStartedServicesAt(time[0], time[1]);
			assertClock(home.getViewFor(widget), time[0], time[1]);
			assertClock(home.getViewFor(black), time[0], time[1]);
		}
	}

	@Test
	public void anEmptyNumberKeepsEachWidgetsOldContent() {
		Screens.save(Screens.TYPED);
		int[] layouts = {R.layout.widget3_1, R.layout.widget4_1, R.layout.widget_time4_2, R.layout.widget_time4_2_black};
		for (int i = 0; i < PROVIDERS.length; i++) {
			// Reset every round because the previous round left the smoking number empty.
			prefs().edit().putString("widget_smoke_", "20").commit();
			@SuppressWarnings("unchecked")
			int widget = home.createWidget((Class<AppWidgetProvider>) PROVIDERS[i], layouts[i]);
			String before = Screens.text(home.getViewFor(widget));
			prefs().edit().putString("widget_smoke_", "").commit();
			// onUpdate is called directly, so the only change since creation is the empty number.
			home.getAppWidgetProviderFor(widget).onUpdate(Screens.app(), AppWidgetManager.getInstance(Screens.app()), new int[] {widget});
			assertEquals(before, Screens.text(home.getViewFor(widget)));
			// Proves the text captured earlier held figures, so matching texts cannot both be
			// empty.
			assertTrue(before.contains("200.0"));
		}
	}

	@Test
	public void removingAWidgetDropsOnlyItsTextKey() {
		for (Class<?> provider : PROVIDERS) {
			// The layout does not matter here; only the preference keys are checked.
			@SuppressWarnings("unchecked")
			int widget = home.createWidget((Class<AppWidgetProvider>) provider, R.layout.widget3_1);
			prefs().edit().putString("widget_text_" + widget, "a").putString("widget_text_" + (widget + 100), "b").commit();
			// AppWidgetProvider routes this broadcast to onDeleted with the id from
			// EXTRA_APPWIDGET_ID.
			home.getAppWidgetProviderFor(widget).onReceive(Screens.app(),
					new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
			assertFalse(prefs().contains("widget_text_" + widget));
			// The key of another widget id, 100 higher, must survive the removal.
			assertTrue(prefs().contains("widget_text_" + (widget + 100)));
		}
	}
}
