/*
 * Provides a list row that is a single labelled button wired to a caller's click listener. getView
 * sets the label and listener through a tagged holder on every bind. tap forwards to the same
 * listener, so a row tap and a button press lead to one action.
 */
package com.brarozo.rows.accountsettings.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brarozo.rows.Row;
import com.brarozo.rows.accountsettings.RowType;
import com.brarozo.twokings.R;

/**
 * A button labelled with the given text. The screen sets no item click listener, so the listener
 * is attached to the button itself.
 */
public class SaveSettingsRow implements Row {

    private final LayoutInflater inflater;
    private final String text;
    /**
     * Must be non-null for tap, which calls it without a check; setOnClickListener itself accepts
     * null.
     */
    private final View.OnClickListener onClickListener;

    public SaveSettingsRow(LayoutInflater inflater, String text, View.OnClickListener onClickListener) {
        this.inflater = inflater;
        this.text = text;
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.accountsettings_savesettingsrow, null);
            viewHolder = new ViewHolder((Button) view.findViewById(R.id.button));
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.button.setText(text);
        // Set on every bind so a recycled view takes this row's listener.
        viewHolder.button.setOnClickListener(onClickListener);

        return view;
    }

    private static class ViewHolder {

        final Button button;

        private ViewHolder(Button button) {
            this.button = button;
        }
    }

    @Override
    public int getViewType() {
        return RowType.SAVE_SETTINGS_ROW;
    }

    /**
     * Tapping the row does what the button does.
     */
    @Override
    public void tap(View view) {
        // Passes on the view it was given, which may be the row and not the button, so the
        // listener should not assume a Button.
        onClickListener.onClick(view);
    }
}
