/*
 * Provides the login screen's username entry as a list row, prefilled with the constructor's text
 * and exposed through a public EditText field for the screen to read. getView inflates
 * register_text once and caches its EditText in a ViewHolder tag. On every bind it republishes the
 * field, overwrites the field's content with the stored text and forces single-line input.
 */
package com.brarozo.rows.login.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brarozo.rows.Row;
import com.brarozo.rows.login.RowType;
import com.brarozo.twokings.R;

/**
 * Editable single-line username field, starting from the given text; code sets no hint.
 */
public class UsernameRow implements Row {

    private final LayoutInflater inflater;
    /**
     * This is the initial username. Each bind writes it back, so whatever the user typed is
     * replaced whenever the list rebinds this row.
     */
    private final String text;
    /**
     * Public so callers can read the entered username. It points at whichever EditText the last
     * getView bound.
     */
    public EditText editText;

    /**
     * editText is null until the list first binds this row.
     */
    public UsernameRow(LayoutInflater inflater, String text) {
        this.inflater = inflater;
        this.text = text;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.register_text, null);
            viewHolder = new ViewHolder((EditText) view.findViewById(R.id.editText));
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reassigned on every bind, so after recycling it follows the view currently shown.
        editText = viewHolder.editText;
        // Reset from the constructor text on each bind, like register's TextRow.
        viewHolder.editText.setText(text);
        // Applied on each bind, so a recycled view ends up with one-line input whatever state it
        // was left in.
        viewHolder.editText.setSingleLine(true);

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
        return RowType.USERNAME_ROW;
    }

    @Override
    public void tap(View view) {

    }
}
