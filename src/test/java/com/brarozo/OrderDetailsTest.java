/*
 * Fills the preview's detail screens: phone, address, notes, pickup point, ready-in time and ready
 * time. Each test checks that the value shows on the preview and, where submitted, in the order
 * the server recorded. Each detail screen is opened by tapping its preview row and closed by its
 * save button. save then idles so the preview refreshes before its text is read.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SeekBar;

import com.brarozo.twokings.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;

public class OrderDetailsTest extends OrderingTest {

	@Test
	public void phoneAddressAndNotesShowOnThePreviewAndAreSent() throws Exception {
		login("alice", "password1");
		PreviewActivity preview = preview("11134", "102", "10201");
		tap(preview, "Phone Number");
		Activity phone = next();
		type(phone, R.id.phoneNumber, "0400 111 222");
		save(phone);
		String texts = texts(preview);
		// The value is shown above its row label, hence the newline between them.
		assertTrue(texts, texts.contains("0400 111 222\nPhone Number\n"));

		tap(preview, "Address");
		Activity address = next();
		type(address, R.id.address1, "Level 3");
		type(address, R.id.address2, "40 Quay Street");
		type(address, R.id.address3, "Wharf Building");
		type(address, R.id.address_suburb, "Harbourside");
		save(address);
		tap(preview, "Notes");
		Activity notes = next();
		type(notes, R.id.orderNotes, "Ring the bell");
		save(notes);
		texts = texts(preview);
		// The four address parts are joined with single spaces into one line on the preview.
		assertTrue(texts, texts.contains("Level 3 40 Quay Street Wharf Building Harbourside\nAddress\n"));
		assertTrue(texts, texts.contains("Ring the bell\nNotes\n"));

		JSONObject order = submit(preview);
		assertEquals("0400 111 222", order.getString("phone_number"));
		assertEquals("40 Quay Street", order.getJSONObject("delivery_details").getString("address2"));
		assertEquals("Harbourside", order.getJSONObject("delivery_details").getString("address_suburb"));
		assertEquals("Ring the bell", order.getString("order_notes"));

		// The next order offers the saved number.
		tap(preview("11134", "102", "10201"), "Phone Number");
		assertEquals("0400 111 222", ((EditText) next().findViewById(R.id.phoneNumber)).getText().toString());
	}

	private void save(Activity detail) {
		detail.findViewById(R.id.button).performClick();
		// The screen closing proves its input was accepted; the assertion fails if it stayed open.
		assertTrue(detail.isFinishing());
		idle();
	}

	@Test
	public void pickupPointChosenShowsAndIsSent() throws Exception {
		login("ben", "secret99");
		PreviewActivity preview = preview("11125", "103", "10301");
		tap(preview, "Pickup Point");
		Activity points = next();
		// Tapping row 1 of the pickup list chooses that point and closes the list.
		tapRow(points.findViewById(R.id.pickupPointList), 1);
		assertTrue(points.isFinishing());
		String texts = texts(preview);
		assertTrue(texts, texts.contains("Ferry wharf window\nPickup Point\n"));
		assertEquals("Ferry wharf window", submit(preview).getString("pickup_point"));
	}

	@Test
	public void readyInFromTheSeekBarShowsAndIsSent() throws Exception {
		login("ben", "secret99");
		// An earlier preview at Harbour Kiosk, with 3 ready-in options, must not hear this one's seek bar.
		preview("11125", "103", "10301").finish();
		PreviewActivity preview = preview("11134", "101", "10101");
		((SeekBar) preview.findViewById(R.id.seekBar)).setProgress(3);
		idle();
		String texts = texts(preview);
		assertTrue(texts, texts.contains("15 mins\n"));
		assertEquals("15", submit(preview).getString("ready_in"));
	}

	@Test
	public void readyTimeFromTheDatePickerShowsOnThePreview() {
		login("ben", "secret99");
		// Old Town Bakery takes orders for a fixed time only (and is closed now, so it is not sent).
		PreviewActivity preview = preview("10899", "107", "10701");
		// This store's preview offers a button that opens the date picker for the ready time.
		preview.findViewById(R.id.button).performClick();
		DatePickerActivity picker = (DatePickerActivity) next();
		// The picker's datePicker, timePicker and setButton fields are driven directly to set a
		// moment and confirm it.
		picker.datePicker.updateDate(2030, Calendar.MARCH, 14);
		picker.timePicker.setCurrentHour(9);
		picker.timePicker.setCurrentMinute(30);
		picker.setButton.performClick();
		assertTrue(picker.isFinishing());
		idle();
		String texts = texts(preview);
		// The preview shows the picked moment as short weekday, day, month and 12-hour time.
		assertTrue(texts, texts.contains("Thu 14 Mar 9:30AM\n"));
	}
}
