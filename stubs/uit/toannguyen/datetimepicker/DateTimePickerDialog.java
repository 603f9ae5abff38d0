/*
 * Stand-in for the DateTimePicker library's dialog, which no registry serves: an AlertDialog
 * with a date tab and a 24-hour time tab. Only the members that the app calls are here.
 */
package uit.toannguyen.datetimepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TabHost;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimePickerDialog extends AlertDialog {

	private final DatePicker mDatePicker;
	private final TimePicker mTimePicker;

	public DateTimePickerDialog(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.reminder_picker, null);
		TabHost tabHost = (TabHost) view.findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("date").setIndicator(context.getString(R.string.data)).setContent(R.id.datepicker));
		tabHost.addTab(tabHost.newTabSpec("time").setIndicator(context.getString(R.string.time)).setContent(R.id.timepicker));
		mDatePicker = (DatePicker) view.findViewById(R.id.dpReminder);
		mTimePicker = (TimePicker) view.findViewById(R.id.tpReminder);
		mTimePicker.setIs24HourView(true);
		setView(view);
	}

	public void setDateTime(Calendar c) {
		mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		mTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		mTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
	}

	/** The picked date at the picked hour and minute. */
	public Date getDate() {
		return new GregorianCalendar(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
				mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute()).getTime();
	}
}
