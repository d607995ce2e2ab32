/*
 * Single-line text-entry row for account settings. getView inflates the register_password layout
 * once, caches its EditText in a ViewHolder stored as the view's tag, and refills the text and
 * hint on every call, whether the view is new or recycled. The EditText is exposed publicly so
 * callers can read what was typed, and taps do nothing.
 */
package com.brarozo.rows.accountsettings.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brarozo.rows.Row;
import com.brarozo.rows.accountsettings.RowType;
import com.brarozo.twokings.R;

public class TextRow implements Row {

    private final LayoutInflater inflater;
    private String text;
    private String placeholder;
    /**
     * Points at the EditText from the most recent getView call, and stays null until getView first
     * runs.
     */
    public EditText editText;

    public TextRow(LayoutInflater inflater, 
                   String text, String placeholder) {
    	
        this.inflater = inflater;
        this.text = text;
        this.placeholder = placeholder;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        // A recycled view already carries its holder as a tag, so the findViewById lookup runs
        // only once per inflated view.
        if (convertView == null) {
            view = inflater.inflate(R.layout.register_password, null);
            viewHolder = new ViewHolder(
                (EditText)view.findViewById(R.id.editText));
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        editText = viewHolder.editText;
        viewHolder.editText.setText(text);
        viewHolder.editText.setSingleLine(true);
        viewHolder.editText.setHint(placeholder);
        
        return view;
    }

    private static class ViewHolder {

        public final EditText editText;

        private ViewHolder(EditText editText) {
            this.editText = editText;
        }
    }

	@Override
	public int getViewType() {
        return RowType.TEXT_ROW;
	}

    @Override
    public void tap(View view) {

    }
}
