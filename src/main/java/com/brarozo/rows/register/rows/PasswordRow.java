/*
 * Provides the registration form's password entry as a list row and exposes the bound EditText for
 * the form to read. getView inflates register_password once and caches the EditText in a
 * ViewHolder tag. On every bind it republishes the EditText through the public field and sets the
 * constructor's placeholder as its hint. The typed value itself is never written, so it survives a
 * rebind of the same view.
 */
package com.brarozo.rows.register.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brarozo.rows.Row;
import com.brarozo.rows.register.RowType;
import com.brarozo.twokings.R;

/**
 * Masked password field with the placeholder as its hint.
 */
public class PasswordRow implements Row {

    private final LayoutInflater inflater;
    /**
     * The placeholder appears only while the field is empty, because it is set as the hint rather
     * than as text.
     */
    private final String placeholder;
    /**
     * Public so callers can read the entered password. It points at whichever EditText the last
     * getView bound.
     */
    public EditText editText;

    /**
     * editText remains null until the list first binds this row, so the form must not read it
     * earlier.
     */
    public PasswordRow(LayoutInflater inflater, String placeholder) {
        this.inflater = inflater;
        this.placeholder = placeholder;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.register_password, null);
            viewHolder = new ViewHolder((EditText) view.findViewById(R.id.editText));
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reassigned on every bind, so after recycling it follows the view currently shown.
        editText = viewHolder.editText;
        // No setSingleLine(true) here: it would replace the password mask set by the layout.
        viewHolder.editText.setHint(placeholder);

        return view;
    }

    private static class ViewHolder {

        final EditText editText;

        private ViewHolder(EditText editText) {
            this.editText = editText;
        }
    }

    @Override
    public int getViewType() {
        return RowType.PASSWORD_ROW;
    }

    @Override
    public void tap(View view) {

    }
}
