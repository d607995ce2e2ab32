package com.brarozo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.twokings.R;

import java.util.Calendar;

/*
	Date picker lets the customer pick a pick up time and date. After they are chosen
	it saves them to the global Helper.order as its "ready in" time.
 */
public class DatePickerActivity extends Activity{
	/**
	 * Extends Activity directly, so BaseActivity's passive re-login does not run here.
	 */
	public Button setButton;
	public TimePicker timePicker;
	public DatePicker datePicker;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.datepicker); // Sets the layout of the view

		// find the views by id
		setButton = (Button) findViewById(R.id.setButton);
		timePicker = (TimePicker)findViewById(R.id.timePicker);
		datePicker = (DatePicker)findViewById(R.id.datePicker);

		// Both pickers start at the current local date and time.
		Calendar c = Calendar.getInstance();
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		datePicker.updateDate(
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		// Save the chosen date and time when the set button is pressed
		setButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts from now, so the seconds and milliseconds of the click time are kept.
				// Only the five picked fields are overwritten.
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
				c.set(Calendar.YEAR, datePicker.getYear());
				// Calendar.MONTH and DatePicker.getMonth are both zero-based, so the month passes
				// through unchanged. January is 0 in each.
				c.set(Calendar.MONTH, datePicker.getMonth());
				c.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
				// The ready-in time is stored before the notification, so receivers read the new
				// value.
				Helper.order.setReadyIn(c);
				Notify.updatedPickupTime(v.getContext());
				finish();
			}
		});
	}
}
