/*
 * Gives form tests two lookups over an activity's whole view tree: every EditText in tree order,
 * and a button found by its label. Both call texts first so the screen is laid out before
 * searching. find walks the tree depth first, collecting matches into the given list.
 */
package com.brarozo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** Finds the text fields and buttons of a screen built from list rows, after a layout pass. */
public abstract class FormTest extends AppTest {

	/** The screen's text fields, top to bottom. */
	protected List<EditText> fields(Activity activity) {
		// texts is called only so the screen is laid out; its result is ignored.
		texts(activity);
		List<EditText> list = new ArrayList<>();
		find(activity.getWindow().getDecorView(), EditText.class, list);
		return list;
	}

	/** Presses the button with this label, as a user's tap. */
	protected void press(Activity activity, String label) {
		texts(activity);
		List<Button> buttons = new ArrayList<>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		// The first button whose label matches exactly is clicked; idle then runs the work the
		// click posts before the test continues.
		for (Button button : buttons)
			if (button.getText().toString().equals(label)) {
				button.performClick();
				idle();
				return;
			}
		// No matching label fails the test instead of silently doing nothing.
		throw new AssertionError("No button " + label);
	}

	private static <T extends View> void find(View view, Class<T> type, List<T> out) {
		// A matching view is added before its children, so the list is in pre-order.
		if (type.isInstance(view))
			out.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), type, out);
	}
}
