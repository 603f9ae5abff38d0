/*
 * Tests SettingActivity reached as a user would, through MainActivity's menu: saving by menu item
 * or back key, picking the quit moment, and the licences and translation screens. typeSettings
 * fills FIELDS from Screens.TYPED by index, and assertSavedAndMainShown reads them back through
 * Screens.KEYS, so these three arrays must keep one order.
 */
package com.pelrenor.nosmoking;

import static com.pelrenor.nosmoking.Screens.assertShown;
import static com.pelrenor.nosmoking.Screens.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import uit.toannguyen.datetimepicker.DateTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Index i here is the field whose value is stored under Screens.KEYS[i].
	 */
	private static final int[] FIELDS = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4,
			R.id.editText5, R.id.editText6, R.id.editText7, R.id.et_currency};

	/** Opens the settings from the main screen's menu and types the values into the fields. */
	private static SettingActivity typeSettings() throws Exception {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		// The settings activity is built from the intent the menu click recorded, so it gets
		// exactly what the app sent.
		SettingActivity setting = (SettingActivity) Screens.open(shadowOf(main).getNextStartedActivity());
		for (int i = 0; i < FIELDS.length; i++) ((EditText) setting.findViewById(FIELDS[i])).setText(Screens.TYPED[i]);
		return setting;
	}

	private static void assertSavedAndMainShown(SettingActivity setting) {
		for (int i = 0; i < FIELDS.length; i++) assertEquals(Screens.TYPED[i], prefs().getString(Screens.KEYS[i], null));
		// Saving must end with MainActivity started and the settings activity finishing.
		assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void saveStoresTheValuesRefreshesTheWidgetsAndShowsTheMainScreen() throws Exception {
		// With no values only the quit moment is stored, 48 hours back, giving the widget a known
		// span once the typed values are saved.
		Screens.save();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Screens.app()));
		// The widget exists before saving, so the check below proves the save updates widgets
		// already on the home screen.
		int widget = widgets.createWidget(Widget3_1.class, R.layout.widget3_1);
		SettingActivity setting = typeSettings();
		shadowOf(setting).clickMenuItem(R.id.action_save);
		assertSavedAndMainShown(setting);
		// 200.00 USD is the same two days at 20 a day and 100 for 20 as on the main screen.
		assertShown(widgets.getViewFor(widget), R.id.textView5, "Saved: 200.00 USD");
		assertEquals("Settings saved", Screens.toasts());
		// A fresh settings screen shows the stored price and currency, so saved values load back
		// into the fields.
		assertShown(Robolectric.setupActivity(SettingActivity.class).getWindow().getDecorView(), R.id.editText1, "100", R.id.et_currency, "USD");
	}

	@Test
	public void backSavesWithoutTheToast() throws Exception {
		SettingActivity setting = typeSettings();
		// true means the back key was consumed; the save still happens, but the toast assertion
		// below expects no toast.
		assertTrue(setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertSavedAndMainShown(setting);
		assertEquals("", Screens.toasts());
	}

	@Test
	public void pickedQuitMomentIsStoredAndShown() {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		setting.findViewById(R.id.button2).performClick();
		// DatePicker months count from zero, so month 2 below is March, matching "5 Mar 2015".
		DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(uit.toannguyen.datetimepicker.R.id.dpReminder)).updateDate(2015, 2, 5);
		TimePicker time = (TimePicker) picker.findViewById(uit.toannguyen.datetimepicker.R.id.tpReminder);
		time.setHour(14);
		time.setMinute(30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work the positive button's click posted, so the preference and label are
		// updated before being read.
		shadowOf(Looper.getMainLooper()).idle();
		// Both sides are built in the default zone, so the stored millisecond value must match
		// exactly.
		assertEquals(new GregorianCalendar(2015, 2, 5, 14, 30).getTimeInMillis(), prefs().getLong("widget_time_", 0));
		assertShown(setting.getWindow().getDecorView(), R.id.textView1, "Quit: 5 Mar 2015 14:30");
	}

	@Test
	public void licencesNameTheBundledLibraries() throws Exception {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		shadowOf(setting).clickMenuItem(R.id.action_licenses);
		Activity licences = Screens.open(shadowOf(setting).getNextStartedActivity());
		assertEquals(ChangeLog.class, licences.getClass());
		// Screens.text gathers every visible text on the screen, so the licence line may sit in
		// any view.
		assertTrue(Screens.text(licences.getWindow().getDecorView()).contains("SuperToasts, by John Persano: Apache License 2.0"));
	}

	@Test
	public void translationDialogSendsAMailOrOpensTheTranslations() throws Exception {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		shadowOf(setting).clickMenuItem(R.id.action_translation);
		// The intent is kept so a second, fresh dialog can be opened after the first one finishes.
		Intent opened = shadowOf(setting).getNextStartedActivity();
		Activity dialog = Screens.open(opened);
		ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.textView1).getParent();
		// The third child next to the title starts the mail route and must finish the dialog.
		buttons.getChildAt(2).performClick();
		assertTrue(dialog.isFinishing());
		Activity send = Screens.open(shadowOf(dialog).getNextStartedActivity());
		// The activity the dialog starts in turn starts an intent that carries the mail intent in
		// EXTRA_INTENT, as a chooser intent does.
		Intent mail = shadowOf(send).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Help translate", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertArrayEquals(new String[] {"translations@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(send.isFinishing());
		// The fourth child of a fresh dialog opens the translations link instead and also finishes
		// that dialog.
		dialog = Screens.open(opened);
		((ViewGroup) dialog.findViewById(R.id.textView1).getParent()).getChildAt(3).performClick();
		Intent link = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("https://files.example/folderview?id=translations&usp=sharing"), link.getData());
		assertTrue(dialog.isFinishing());
	}
}
