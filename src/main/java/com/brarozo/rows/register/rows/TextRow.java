/*
 * Shows one single-line editable text field, prefilled with a given value and showing a hint when
 * empty. It reuses a recycled view's holder when one is passed in, and exposes the bound field so
 * callers can read the input later. Tapping the row does nothing.
 */
package com.brarozo.rows.register.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brarozo.rows.Row;
import com.brarozo.rows.register.RowType;
import com.brarozo.twokings.R;

public class TextRow implements Row {

    private final LayoutInflater inflater;
    /**
     * Holds the field bound by the latest getView call, so outside code can read what the user
     * typed; it stays null until getView first runs.
     */
    public EditText editText;
    private String text;
    private String placeholder;

    public TextRow(LayoutInflater inflater, String text, String placeholder) {
        this.inflater = inflater;
        this.text = text;
        this.placeholder = placeholder;
    }

    @Override
    public View getView(View view ) {
        TextRow.ViewHolder holder;

        // A new view is inflated only when the list has nothing to recycle, and the holder is
        // stored in its tag for later passes.
        if (view == null) {
            view = inflater.inflate(R.layout.register_text, null);
            holder = new TextRow.ViewHolder((EditText)view.findViewById(R.id.editText));
            view.setTag(holder);
        } else {
            holder = (TextRow.ViewHolder) view.getTag();
        }

        // Reassigned on every bind, because a recycled view carries its own field, not the one
        // from this row's earlier view.
        editText = holder.editText;
        holder.editText.setText(text);
        holder.editText.setSingleLine(true);
        holder.editText.setHint(placeholder);

        return view;
    }

    @Override
    public int getViewType() {
        return RowType.TEXT_ROW;
    }

    @Override
    public void tap(View view) {

    }

    private static class ViewHolder {
        public final EditText editText;

        private ViewHolder(EditText editText) {
            this.editText = editText;
        }
    }

}
