/*
 * Shows one menu item of a store, both read from the launching intent, as a list of option rows
 * under a header with the item's name and current price. The item's options are flattened into
 * option entries and section titles, each turned into a row, or into a single "no options" row
 * when there are none. Rows handle their own taps and change the shared menuItem.options object;
 * an options-updated notification then makes the activity recompute the price and redraw the list.
 * The add button appends the item with those options to the shared Helper.order and closes the
 * screen.
 */
package com.brarozo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.MenuItemOption;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.menuitem.RowAdapter;
import com.brarozo.rows.menuitem.rows.NoOptionRow;
import com.brarozo.rows.menuitem.rows.OptionRow;
import com.brarozo.rows.menuitem.rows.TitleRow;
import com.brarozo.twokings.R;

import java.util.ArrayList;

public class MenuItemActivity extends BaseActivity {
    private MenuItem menuItem;
    private Store store;
    private RelativeLayout relativelLayout;
    private Button addToOrderButton;
    private ListView listView;
    private RowAdapter rowAdapter;
    private TextView textView;

    /**
     * Registered in onCreate and unregistered in onDestroy; the price is recomputed before the
     * redraw so header and rows both reflect the option state held in menuItem.options.
     */
    private BroadcastReceiver onOptionsUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            calcualtePrice();
            rowAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The intent must carry both objects: the store's colours and currency are used
        // throughout, and the item's options build the rows.
        menuItem = MenuItem.fromIntent(this.getIntent());
        store = Store.fromIntent(this.getIntent());
        Helper.Log("Store is: " + store.name);
        Helper.Log("MenuItem is: " + menuItem.name);

        setContentView(R.layout.menuitem);

        relativelLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        addToOrderButton = (Button) findViewById(R.id.addToOrderButton);
        textView = (TextView) findViewById(R.id.textView);
        listView = (ListView) findViewById(R.id.listView);

        // finish() only schedules the close, so the rest of this handler still runs; the order
        // receives the same options object the rows have been editing.
        addToOrderButton.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                    Helper.order.add(menuItem, menuItem.options);
                    Toast.makeText(MenuItemActivity.this, "Item Added", Toast.LENGTH_SHORT).show();
                    Notify.orderItemAdded(v.getContext());
                }
            }
        );

        // Colour values are kept without a leading '#', so one is prepended, e.g. "FF0000" becomes
        // "#FF0000"; Color.parseColor throws IllegalArgumentException on a malformed value.
        textView.setTextColor(Color.parseColor("#" + store.color_bar_fg));
        relativelLayout.setBackgroundColor(Color.parseColor("#" + store.color_bar_bg));

        listView.setDivider(new ColorDrawable(Color.parseColor("#" + store.color_mi_cell_sep)));
        listView.setDividerHeight(1);

        rowAdapter =  new RowAdapter(this);

        // flatten returns a mixed list in display order: MenuItemOption entries become option rows
        // and String entries become section titles. The exact-class checks below skip any other
        // type, subclasses included.
        ArrayList<Object> menuItemOptions = menuItem.options.flatten();
        if(menuItemOptions.size() == 0){
            rowAdapter.rows.add(new NoOptionRow(LayoutInflater.from(this), store));
        } else {
            for(Object item : menuItemOptions){
                if(item.getClass() == MenuItemOption.class){
                    MenuItemOption menuItemOption = (MenuItemOption)item;
                    rowAdapter.rows.add(new OptionRow(LayoutInflater.from(this), store, menuItemOption, menuItem.options));
                }else if(item.getClass() == String.class){
                    String title = (String)item;
                    // An empty section title is shown as "Options".
                    if(title.equals("")) title = "Options";
                    rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), store, title));
                }
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter behind the list is rowAdapter, so each position maps to one of the
                // rows added above.
                RowAdapter homeRowAdapter = (RowAdapter)parent.getAdapter();
                Row row = (Row) homeRowAdapter.getItem(position);
                row.tap(view);
            }

        });

        Notify.register(this, Notify.event.optionsUpdated, onOptionsUpdated);

        listView.setAdapter(rowAdapter);
        // Sets the first header text; later updates come from onOptionsUpdated.
        calcualtePrice();
     }

    public void onDestroy(){
        Notify.unregister(this, onOptionsUpdated);
        super.onDestroy();
    }

    /**
     * The header reads as name, ": ", currency, then the formatted price including the selected
     * options, e.g. "Burger: $" followed by the number.
     */
    private void calcualtePrice(){
        textView.setText(menuItem.name + ": " + store.currency + Helper.numberFormat(menuItem.calculatePriceWithOptions(menuItem.options)));
    }
}
