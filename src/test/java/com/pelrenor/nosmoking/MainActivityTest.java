/*
 * Drives MainActivity under Robolectric with settings stored through Screens and checks the texts
 * on both tabs, the toast shown for unreadable settings, and the menu's information dialogs. Every
 * test stores its settings before setupActivity, so the values are in place when the screens are
 * first built.
 */
package com.pelrenor.nosmoking;

import static com.pelrenor.nosmoking.Screens.assertShown;
import static com.pelrenor.nosmoking.Screens.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.triggertrap.seekarc.SeekArc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstTabShowsTheFiguresSinceQuitting() {
		// Quitting 48 hours ago at 20 a day gives 40 cigarettes. That is 2 packs of 20, and at 100
		// a pack, 200.00 USD. Tar is 40 × 10 = 400.0 mg and nicotine 40 × 0.5 = 20.0 mg; 3000.00
		// equals 30 × 100 and 36500.00 equals 365 × 100.
		long quit = save(Screens.TYPED);
		Activity main = Robolectric.setupActivity(MainActivity.class);
		assertShown(main.getWindow().getDecorView(),
				R.id.textView1, new SimpleDateFormat("d MMM yyyy HH:mm").format(new Date(quit)),
				R.id.textView2, "2 days 0 hours", R.id.textView3, "200.00 USD", R.id.textView8, "40 cigarettes",
				R.id.textView9, "400.0 mg", R.id.textView12, "20.0 mg", R.id.textView18, "3000.00 USD",
				R.id.textView20, "36500.00 USD", R.id.textView23, "0.32 mg/kg", R.id.textView29, "2.40 m",
				R.id.textView31, "0.8 floors", R.id.ves, "0.036 kg", R.id.rat, "1.3", R.id.donkey, "0.2", R.id.horse, "0.0");
		assertTrue(((TextView) main.findViewById(R.id.death)).getText().toString().startsWith("28800."));
		// 2 equals the whole days in the 48 hours that save stores.
		assertEquals(2, ((SeekArc) main.findViewById(R.id.seekArc)).getProgress());
	}

	@Test
	public void secondTabShowsTheFiguresOfTheSmokingYears() {
		save(Screens.TYPED);
		Activity main = Robolectric.setupActivity(MainActivity.class);
		// Selecting a tab only queues its fragment transaction on the main looper; idling it runs
		// the replace before the views are read.
		main.getActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// 10 years × 365 days × 20 a day = 73000 cigarettes. That is 3650 packs of 20, and at 100
		// a pack, 365000.00 USD. One pack a day for 10 years is 10.0 pack-years.
		assertShown(main.getWindow().getDecorView(),
				R.id.textView0, "10 years", R.id.textView1, "73000 cigarettes", R.id.textView2, "3650 packs",
				R.id.textView3, "365000.00 USD", R.id.textView4, "65.700 kg", R.id.textView6, "5110.0 m",
				R.id.textView19, "1703.3 floors", R.id.textView7, "202.8 days", R.id.textView8, "579.4 mg/kg",
				R.id.textView9, "10.0 pack-years");
	}

	@Test
	public void unreadableSettingsShowTheToastAndKeepTheLayoutText() {
		// The empty first value is the price; the activity cannot read it, shows the toast and
		// leaves the "-" of the layout in place.
		save("", "20", "20", "10", "0.5", "10", "70", "USD");
		Activity main = Robolectric.setupActivity(MainActivity.class);
		// toasts also cancels the shown toast, so the check after the second launch sees only that
		// launch's toast.
		assertEquals(main.getString(R.string.Information_title), Screens.toasts());
		assertShown(main.getWindow().getDecorView(), R.id.textView2, "-", R.id.textView3, "-");
		// Settings without a nicotine value: both tabs keep their layout text.
		Screens.prefs().edit().putString("widget_price_", "100").remove("widget_nicotine_").commit();
		main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(main.getString(R.string.Information_title), Screens.toasts());
		main.getActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(main.getWindow().getDecorView(), R.id.textView0, "-", R.id.textView1, "-");
	}

	@Test
	public void menuOpensTheInformationDialogsAndCancelClosesThem() throws Exception {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		int[] items = {R.id.action_figures, R.id.action_about};
		Class<?>[] dialogs = {DialogActivityMain.class, DialogActivity.class};
		String[] titles = {"About the figures", "About"};
		for (int i = 0; i < items.length; i++) {
			shadowOf(main).clickMenuItem(items[i]);
			// Robolectric only records startActivity, so the dialog is built from the recorded
			// intent to be inspected.
			Activity dialog = Screens.open(shadowOf(main).getNextStartedActivity());
			assertEquals(dialogs[i], dialog.getClass());
			// The third child beside the title is the cancel button; clicking it must finish the
			// dialog activity.
			assertShown(dialog.getWindow().getDecorView(), R.id.textView1, titles[i]);
			((ViewGroup) dialog.findViewById(R.id.textView1).getParent()).getChildAt(2).performClick();
			assertTrue(dialog.isFinishing());
		}
	}
}
