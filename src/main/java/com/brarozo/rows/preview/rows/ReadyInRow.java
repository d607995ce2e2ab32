/*
 * Builds the ready-time row of the order preview: a seek bar over the store's ready-in options, a
 * text showing the chosen time, and a button to DatePickerActivity when the store accepts a fixed
 * pickup time. Each bind replaces the static receiver with one tied to this view's text. It then
 * restores the seek bar from Helper.order.readyInIndex and attaches a ReadyInSeekBarListener.
 * Finally it fires Notify.updatedPickupTime so the new receiver fills in the text at once. Taps
 * are passed to the optional TapAction.
 */
package com.brarozo.rows.preview.rows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarozo.DatePickerActivity;
import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.ReadyInOption;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.TapAction;
import com.brarozo.rows.preview.RowType;
import com.brarozo.rows.preview.rows.listener.ReadyInBroadcastReceiver;
import com.brarozo.rows.preview.rows.listener.ReadyInSeekBarListener;
import com.brarozo.twokings.R;

import java.util.ArrayList;

public class ReadyInRow  implements Row{

    private final LayoutInflater inflater;

    private TapAction tapAction;
    private final Store store;
    private StateListDrawable drawableBg;
    private ColorStateList colorStateFg;
    private ViewHolder holder;
    private StateListDrawable disclosureDrawable;
    /**
     * Read from the store once, in the constructor. An empty list switches the row to a prompt
     * text with no usable slider.
     */
    ArrayList<ReadyInOption> readyInOptions;
    // The receiver of the row on screen; one from an earlier bind or preview is unregistered.
    private static ReadyInBroadcastReceiver receiver;

    public ReadyInRow(LayoutInflater inflater, Store store, TapAction tapAction) {
        this.inflater = inflater;
        this.tapAction = tapAction;
        this.store = store;
        this.readyInOptions = store.getReadyInOptions();

        colorStateFg = new ColorStateList(
                new int[][]
                        {
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_selected},
                                new int[]{-android.R.attr.state_selected},
                        },
                new int[]
                        {
                                Color.parseColor("#" + this.store.color_mi_cell_tap_fg),
                                Color.parseColor("#" + this.store.color_mi_cell_fg),
                                Color.parseColor("#" + this.store.color_mi_cell_fg),
                        }
        );
        drawableBg = new StateListDrawable();
        drawableBg.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_tap_bg)));
        drawableBg.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));
        drawableBg.addState(new int[] { -android.R.attr.state_selected }, new ColorDrawable(Color.parseColor("#" + this.store.color_mi_cell_bg)));

        disclosureDrawable = new StateListDrawable();
        disclosureDrawable.addState(new int[] { android.R.attr.state_pressed }, Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_tap_fg)));
        disclosureDrawable.addState(new int[] { android.R.attr.state_focused }, Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
        disclosureDrawable.addState(new int[] { }, Helper.setIconColor(inflater.getContext(), R.drawable.disclosure_b, Color.parseColor("#" + this.store.color_mi_cell_fg)));
    }

    @Override
    public View getView(View convertView) {
        View view = convertView;

        if (view == null) {
            ViewGroup container = (ViewGroup)inflater.inflate(R.layout.preview_readyin, null);
            // With no options, the text shows a prompt. Calling addRule with anchor 0 clears its
            // LEFT_OF rule, and the width wraps the content, so the text is no longer held to the
            // left of its sibling. The params are changed in place before the view is attached.
            if(readyInOptions.size() == 0) {
                TextView text = (TextView)container.findViewById(R.id.textView);
                text.setText("Select a ready time");

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)text.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, 0);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            }
            holder = new ViewHolder((RelativeLayout)container.findViewById(R.id.relativeLayout), (Button)container.findViewById(R.id.button), (TextView)container.findViewById(R.id.textView), (SeekBar)container.findViewById(R.id.seekBar));
            container.setTag(holder);
            view = container;
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Reapplied on every bind so that a recycled view uses this row's colors.
        holder.textView.setTextColor(colorStateFg);
        holder.relativeLayout.setBackgroundDrawable(drawableBg);

        // Registered with or without options, so a fixed time from DatePickerActivity shows too.
        if (receiver != null) {
            // Unregistering first keeps a single live receiver; otherwise earlier receivers would
            // stay registered and keep writing into text views that are no longer shown.
            Notify.unregister(inflater.getContext(), receiver);
        }
        receiver = new ReadyInBroadcastReceiver(holder.textView, store, readyInOptions);
        Notify.register(inflater.getContext(), Notify.event.updatedPickupTime, receiver);
        // The saved index is restored only when a ready time has been chosen; otherwise the
        // progress stays as the layout or the recycled view left it.
        if (Helper.order.readyIn != null && !Helper.order.readyIn.equals("")) {
            holder.seekBar.setProgress(Helper.order.readyInIndex);
        }
        // Seek bar positions map one to one to option indexes; for example, 3 options give a max
        // of 2 and positions 0 to 2.
        holder.seekBar.setMax(readyInOptions.size()-1);
        holder.seekBar.setOnSeekBarChangeListener(new ReadyInSeekBarListener(store, readyInOptions));
        // Broadcasting right after registering makes the new receiver update the text immediately,
        // not only at the next change.
        Notify.updatedPickupTime(view.getContext());

        if(!store.acceptsStaticPickupTime()) {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the text and seek
            // bar stay in place.
            holder.button.setVisibility(View.INVISIBLE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    // The cast assumes an Activity context, as in the row's other navigation.
                    Activity activity = (Activity) context;
                    Intent myIntent = new Intent(activity, DatePickerActivity.class);
                    activity.startActivity(myIntent);

                }
            });
            // A store with no options but with fixed times allowed shows only the button, with the
            // seek bar hidden.
            if(readyInOptions.size() == 0) {
                holder.seekBar.setVisibility(View.INVISIBLE);
            }

        }

        // Setting is in pixels.
        view.setMinimumHeight(50);
        return view;
    }

    @Override
    public int getViewType() {
        return RowType.ITEM_READYIN;
    }

    @Override
    public void tap(View view) {
        // A null TapAction makes tapping the row do nothing.
        if (this.tapAction != null) {
            this.tapAction.tap(view, this);
        }
    }

    protected static class ViewHolder {
        final Button button;
        final TextView textView;
        final RelativeLayout relativeLayout;
        final SeekBar seekBar;

        ViewHolder(RelativeLayout relativeLayout, Button button, TextView textView, SeekBar seekBar) {
            this.relativeLayout = relativeLayout;
            this.button = button;
            this.textView = textView;
            this.seekBar = seekBar;
        }
    }
}
