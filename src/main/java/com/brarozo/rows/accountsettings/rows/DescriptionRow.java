/*
 * Supplies a list row with one text view that shows a fixed string. getView inflates the layout
 * once and keeps the text view in a holder tagged on the view; later binds reuse that holder.
 */
package com.brarozo.rows.accountsettings.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarozo.rows.Row;
import com.brarozo.rows.accountsettings.RowType;
import com.brarozo.twokings.R;

/**
 * Static description text shown in the layout's own colours. Taps do nothing.
 */
public class DescriptionRow implements Row {

    private final LayoutInflater inflater;
    private final String text;

    public DescriptionRow(LayoutInflater inflater, String text) {
        this.inflater = inflater;
        this.text = text;
    }

    @Override
    public View getView(View convertView) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with no parent because the adapter passes none, so the layout params of the
            // XML root are dropped.
            view = inflater.inflate(R.layout.accountsettings_descriptionrow, null);
            viewHolder = new ViewHolder((TextView) view.findViewById(R.id.textView));
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            // The tag is a ViewHolder only on views this class made; the adapter's view types make
            // sure only those come back here.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(text);

        return view;
    }

    private static class ViewHolder {

        final TextView textView;

        private ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }

    @Override
    public int getViewType() {
        return RowType.DESCRIPTION_ROW;
    }

    @Override
    public void tap(View view) {

    }
}
