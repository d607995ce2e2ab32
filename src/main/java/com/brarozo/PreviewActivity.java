/*
 * Shows the shared order in Helper.order for review before it is sent, as a list of rows that
 * onCreate builds and the broadcast receivers later patch in place. The rows are an optional login
 * prompt, ready-in and preview note, a "Your Order" title with one row per item, loyalty rewards,
 * a "Payment" title with payment and credit rows, and optional "Other Information" rows. Login,
 * logout, order-detail and credit broadcasts are registered in onCreate and unregistered in
 * onDestroy. Each one reruns the steps that rebuild the affected rows, then refreshes the adapter.
 * Credit is fetched asynchronously and comes back through getCreditSuccess as another broadcast.
 * Submitting checks the required fields, sends the order, and on success offers favourite,
 * picture, tweet and Facebook share actions.
 */
package com.brarozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarozo.app.Helper;
import com.brarozo.app.Notify;
import com.brarozo.app.StreetHawkHelper;
import com.brarozo.app.api.AddFavourite;
import com.brarozo.app.api.GetCreditAndRewards;
import com.brarozo.app.api.SendOrder;
import com.brarozo.app.api.listener.AddFavouriteListener;
import com.brarozo.app.api.listener.GetCreditListener;
import com.brarozo.app.api.listener.SendOrderListener;
import com.brarozo.app.model.CustomerRewards;
import com.brarozo.app.model.CustomerStores;
import com.brarozo.app.model.Loyalties;
import com.brarozo.app.model.Loyalty;
import com.brarozo.app.model.Menu;
import com.brarozo.app.model.MenuItem;
import com.brarozo.app.model.Store;
import com.brarozo.rows.Row;
import com.brarozo.rows.preview.RowAdapter;
import com.brarozo.rows.preview.rows.AddCreditRow;
import com.brarozo.rows.preview.rows.AddressRow;
import com.brarozo.rows.preview.rows.LoginToOrderRow;
import com.brarozo.rows.preview.rows.LoyaltyRow;
import com.brarozo.rows.preview.rows.NotesRow;
import com.brarozo.rows.preview.rows.OrderItemRow;
import com.brarozo.rows.preview.rows.PayUsingRow;
import com.brarozo.rows.preview.rows.PhoneNumberRow;
import com.brarozo.rows.preview.rows.PickupPointRow;
import com.brarozo.rows.preview.rows.PreviewNoteRow;
import com.brarozo.rows.preview.rows.ReadyInRow;
import com.brarozo.rows.preview.rows.TitleRow;
import com.brarozo.twokings.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three API listener interfaces so the request classes, given this activity as
 * listener, report their results back here.
 */
public class PreviewActivity extends BaseActivity implements GetCreditListener, SendOrderListener, AddFavouriteListener{
	
	/**
	 * Read from the launching intent in onCreate; used by nearly every row, for colours and for
	 * credit lookups.
	 */
	private Store store;
	private Menu menu;
	private RelativeLayout relativelLayout;
	private Button submitOrderButton;
	private TextView textView;
	private RowAdapter rowAdapter;
	private ListView listView;

	/**
	 * Built even when the store does not accept credit and the row is not listed, so
	 * setCreditAndPrice can always update it without a null check.
	 */
	private AddCreditRow addCreditRow;
	/**
	 * Anchor row: updateOrderItems inserts item rows directly after it.
	 */
	private TitleRow yourOrderTitle;
	/**
	 * Anchor row: updateRewardsList inserts loyalty rows directly before it, keeping rewards
	 * between the items and the payment section.
	 */
	private TitleRow paymentTitleRow;
	/**
	 * A single instance is kept so setLoginToOrderRow can test for it with contains and remove
	 * that same object.
	 */
	private LoginToOrderRow loginToOrderRow;
    /**
     * Holds whichever dialog was shown last (the remove-item dialog or the order-success dialog);
     * getAddFavouriteFail dismisses it.
     */
    private Dialog dialog;

	
	
	/**
	 * Login and logout run the same steps: toggle the login prompt, refetch credit for the new
	 * customer state, then redraw.
	 */
	private BroadcastReceiver onCustomerLogin = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			setLoginToOrderRow();
			reloadCredit();
			rowAdapter.notifyDataSetChanged();
		}

	};	
	
	private BroadcastReceiver onCustomerLogout = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			setLoginToOrderRow();
			reloadCredit();
			rowAdapter.notifyDataSetChanged();
		}

	};	
	/**
	 * Order ordering matters: rewards are rebuilt first, then the item rows, then the total, then
	 * the payment method is rechosen against the new order contents.
	 */
	private BroadcastReceiver onUpdatedOrderDetails = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {			
			updateRewardsList();
			updateOrderItems();
			calcualtePrice();
			calculatePaymentMethod();
			rowAdapter.notifyDataSetChanged();
		}

	};	
	
	/**
	 * Fired after getCreditSuccess stores fresh credit; with no customer store data the credit row
	 * shows "0", and the payment method and rewards are recomputed because both depend on credit.
	 */
	private BroadcastReceiver onOrderCreditUpdated = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {			
			if(Helper.order.customerStores!= null){
				setCreditAndPrice(Helper.order.customerStores.getCreditForStore(store));
			}else{
				setCreditAndPrice("0");				
			}
			calculatePaymentMethod();
			updateRewardsList();
			rowAdapter.notifyDataSetChanged();
		}

	};
	
	private AdapterView.OnItemLongClickListener longListViewClickListener = new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position,
				long id) {
			// Rows are looked up in the adapter's own list, so the position matches what the list
			// is displaying.
			Row row = rowAdapter.rows.get(position);
			// Only item rows can be removed; a long press on any other row does nothing but is
			// still consumed.
			if(row.getClass() == OrderItemRow.class){
				final OrderItemRow orderItemRow = (OrderItemRow) row;
				
                // Kept in a field for the OK handler's log. The handler removes the row captured
                // here, since a login or logout can shift the rows while the dialog is open.
                positionToRemove = position;

                dialog = new Dialog(PreviewActivity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Remove item, are you sure?");

                Button ok = (Button) dialog.findViewById(R.id.okButton);
                Button cancel = (Button) dialog.findViewById(R.id.cancelButton);
                TextView text = (TextView) dialog.findViewById(R.id.successText);

                text.setText("Remove " + orderItemRow.menuItem.name + "?");

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Helper.Log("Removing item: " + positionToRemove);

                        // Removing a credit-purchase item also clears the credit amount held on
                        // the order before the item itself is removed.
                        if (orderItemRow.menuItem.isCredit()) {
                            Helper.order.clearCredit();
                        }
                        Helper.order.remove(orderItemRow.menuItem);
                        // The broadcast reaches onUpdatedOrderDetails, which rebuilds the rows; if
                        // this was the last item, updateOrderItems finishes the activity.
                        Notify.updatedOrderDetails(view.getContext());
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
			// Returning true marks the long press as handled, so the list's normal item click
			// (row.tap) does not also fire.
			return true;
		}
	};
    int positionToRemove;


    /**
     * Unregisters the same four receivers onCreate registered, so broadcasts stop reaching this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
    	Notify.unregister(this, onCustomerLogin);
    	Notify.unregister(this, onCustomerLogout);
    	Notify.unregister(this, onUpdatedOrderDetails);
    	Notify.unregister(this, onOrderCreditUpdated);
    	super.onDestroy();
    }
    

	/**
	 * Removes every LoyaltyRow and then re-adds one per unused loyalty program, so repeated calls
	 * never duplicate rewards.
	 */
	protected void updateRewardsList() {
		ArrayList<Row> toRemove = new ArrayList<Row>();
		for(Iterator<Row> iterator = rowAdapter.rows.iterator(); iterator.hasNext();){
			Row row = iterator.next();
			if(row.getClass() == LoyaltyRow.class){
				toRemove.add(row);
			}
		}	
		// Matching rows are collected first and removed afterwards, rather than removed during the
		// iteration over the same list.
		rowAdapter.rows.removeAll(toRemove);
		
		Helper.Log("Running updateRewardsList()");
		Loyalties loyatlyPrograms = Helper.order.getUnusedLoyaltyPrograms(store); 
		if(loyatlyPrograms.size() != 0){ // If we have rewards, insert them above the payment header
			// Counts rows up to but not including paymentTitleRow, so headerIndex is the title's
			// own position; e.g. [title, item, Payment] gives 2.
			int headerIndex = 0;
			for(Iterator<Row> p = rowAdapter.rows.iterator(); p.hasNext();){
				Row row = p.next();
				if(row == paymentTitleRow) break;
				headerIndex++;
			}


			Helper.Log("Found this many loyalty programs that match: " + loyatlyPrograms.size());
			for(Iterator<Loyalty> i = loyatlyPrograms.iterator(); i.hasNext();){
				final Loyalty loyalty = i.next();
				// Each row goes in at the same index, pushing earlier ones down, so programs A
				// then B appear as B, A above the Payment title.
				rowAdapter.rows.add(headerIndex, new LoyaltyRow(LayoutInflater.from(this), store, loyalty, new LoyaltyClickListener(loyalty)));
			}			
		}
	}

	/**
	 * With no method chosen, an order that buys credit pays in-store; otherwise credit is picked
	 * when the customer can pay with it, else in-store. An existing credit choice falls back to
	 * in-store once credit no longer covers it or the order buys credit. Other choices are left
	 * as they are.
	 */
	protected void calculatePaymentMethod() {

		if(!Helper.order.isPaymentMethodSet()){	
			if(Helper.order.hasCredit()){
				Helper.order.payInStore();
			}else if(Helper.order.customerCanPayWithCredit(store)){
				Helper.order.payUsingCredit();
			}else{
				Helper.order.payInStore();				
			}			
		}else{
			if(Helper.order.isPayUsingCredit()){
				// This branch only runs for an order already set to pay with credit; any other
				// stored choice is kept unchanged.
				if(!Helper.order.customerCanPayWithCredit(store) || Helper.order.hasCredit()){
					Helper.order.payInStore();					
				}
			}
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Store and menu arrive as intent extras; both are logged by name straight away, so the
		// launching intent must carry them.
		this.store = Store.fromIntent(getIntent());
		this.menu = Menu.fromIntent(getIntent()); 
		
		Helper.Log("Store is: " + store.name);
		Helper.Log("Menu is: " + menu.name);
		
		
		setContentView(R.layout.preview);		
		relativelLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		submitOrderButton = (Button) findViewById(R.id.addToOrderButton);
		textView = (TextView) findViewById(R.id.textView);
		listView = (ListView) findViewById(R.id.listView);
		
		submitOrderButton.setOnClickListener(new ClickSubmitOrderButton());
		loginToOrderRow = new LoginToOrderRow(LayoutInflater.from(this), store, null);
		
		
		// Store colours are hex strings without "#"; Color.parseColor throws
		// IllegalArgumentException if one is not a valid colour.
		textView.setTextColor(Color.parseColor("#" + store.color_bar_fg));
		relativelLayout.setBackgroundColor(Color.parseColor("#" + store.color_bar_bg));
	
		listView.setDivider(new ColorDrawable(Color.parseColor("#" + store.color_mi_cell_sep))); 
		listView.setDividerHeight(1);
		
		rowAdapter = new RowAdapter(this);
		
		// Rows are appended in display order, so the order of these adds is the on-screen order
		// below the login prompt.
		if(store.hasReadyInOptions()) rowAdapter.rows.add(new ReadyInRow(LayoutInflater.from(this), store, null));

		if(store.hasPreviewNote()) rowAdapter.rows.add(new PreviewNoteRow(LayoutInflater.from(this), store));
		
		
		// The title must already be in the list before updateOrderItems runs, because that method
		// locates it to place the items.
		yourOrderTitle = new TitleRow(LayoutInflater.from(this), store, "Your Order");
		rowAdapter.rows.add(yourOrderTitle);
		updateOrderItems();		
		
		paymentTitleRow = new TitleRow(LayoutInflater.from(this), store, "Payment");
		rowAdapter.rows.add(paymentTitleRow);
		
		rowAdapter.rows.add(new PayUsingRow(LayoutInflater.from(this), store, null));
		
		addCreditRow = new AddCreditRow(LayoutInflater.from(this), store, null, Helper.customer, Helper.order); 
		if(store.acceptsCredit()) rowAdapter.rows.add(addCreditRow);


		// The section title is added only when at least one of the four optional rows below will
		// follow it.
		if(menu.requiresPhone() || menu.requiresAddress() || menu.canAddNotes() || menu.pickup_points.size() > 0){
			rowAdapter.rows.add(new TitleRow(LayoutInflater.from(this), store, "Other Information"));

			
			if(menu.requiresPhone()) rowAdapter.rows.add(new PhoneNumberRow(LayoutInflater.from(this), store, null, Helper.customer, Helper.order));						
			if(menu.requiresAddress()) rowAdapter.rows.add(new AddressRow(LayoutInflater.from(this), store, null, Helper.customer, Helper.order));									
			if(menu.canAddNotes()) rowAdapter.rows.add(new NotesRow(LayoutInflater.from(this), store, null, Helper.customer, Helper.order));				
			if(menu.pickup_points.size() > 0) rowAdapter.rows.add(new PickupPointRow(LayoutInflater.from(this), store, null, Helper.customer, Helper.order, menu));				
		} 
		
		// Taps are delegated to the row, so each row type handles its own click.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {						
				RowAdapter homeRowAdapter = (RowAdapter)adapterView.getAdapter();
				Row row = (Row)homeRowAdapter.getItem(position);				
				row.tap(view);
			}
		});			
		listView.setAdapter(rowAdapter);
		listView.setOnItemLongClickListener(longListViewClickListener);
		
		// The total is set once here; afterwards only onUpdatedOrderDetails recalculates it.
		calcualtePrice();

		// Receivers are registered only after the adapter and anchor rows exist, since every
		// handler touches them.
		Notify.register(this, Notify.event.customerLoginSucess, onCustomerLogin);
		Notify.register(this, Notify.event.customerLogout, onCustomerLogout);
		Notify.register(this, Notify.event.updatedOrderDetails, onUpdatedOrderDetails);
		Notify.register(this, Notify.event.orderCreditUpdated, onOrderCreditUpdated);
		
		
		// Runs after the list is built so the login prompt is inserted at index 0, above every
		// other row.
		setLoginToOrderRow();
		reloadCredit();
	}

	/**
	 * Passes this activity as both context and listener; the outcome arrives later in
	 * getCreditSuccess or getCreditFail.
	 */
	private void reloadCredit() {
		GetCreditAndRewards apiGetCredit = new GetCreditAndRewards(this, this);
		apiGetCredit.execute();		
	}

	/**
	 * Rebuilds the item rows right after yourOrderTitle from the current order, or closes the
	 * screen when the order is empty.
	 */
	private void updateOrderItems() {
		if(Helper.order.size() != 0){

			// The counter is incremented before each comparison, so it ends one past the title;
			// e.g. title at 1 gives index 2.
			int index = 0;
			for(Iterator<Row> i = rowAdapter.rows.iterator(); i.hasNext();){
				index++;
				if(i.next().equals(yourOrderTitle)) break;
			}
			
			/**
			 * Remove old list
			 */
			ArrayList<Row> toRemove = new ArrayList<Row>();
			// Item rows all sit after the title, so removing them leaves the index computed above
			// still pointing just past it.
			for(Iterator<Row> i = rowAdapter.rows.iterator(); i.hasNext();){
				Row row = i.next();
				if(row.getClass() == OrderItemRow.class){
					toRemove.add(row);
				}				
			}
			rowAdapter.rows.removeAll(toRemove);
			
			
			// The index advances after every insert, so items keep the order's own iteration
			// order.
			for(Iterator<MenuItem> p = Helper.order.iterator(); p.hasNext();){
				MenuItem mi = p.next();
				rowAdapter.rows.add(index++, new OrderItemRow(LayoutInflater.from(this), store, null, mi));	
			}				
		}else{
			// With nothing left to review, the activity closes; this also covers removing the last
			// item by long press.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();	
	} 


	/**
	 * Adds the login prompt only when no customer is logged in and removes it otherwise; the
	 * contains checks keep repeated calls from adding it twice.
	 */
	private void setLoginToOrderRow() {
		Helper.Log("Running PreviewActivity setLoginToOrderRow()");
		if(Helper.customer == null){		
			Helper.Log("Customer is null");
			if(!rowAdapter.rows.contains(loginToOrderRow)){
				Helper.Log("Adding loginToOrderRow");
				rowAdapter.rows.add(0, loginToOrderRow); 
				rowAdapter.notifyDataSetChanged();
			}
		}else{
			Helper.Log("Customer is not null");
			if(rowAdapter.rows.contains(loginToOrderRow)){
				Helper.Log("Removing loginToOrderRow");
				rowAdapter.rows.remove(loginToOrderRow);
				rowAdapter.notifyDataSetChanged();
			}
		}			
	}


	/**
	 * Shows the store's currency symbol followed by the order total as formatted by
	 * Helper.numberFormat.
	 */
	private void calcualtePrice() {
		textView.setText("Total: " + store.currency + Helper.numberFormat(Helper.order.getPriceAsDouble().doubleValue()));
	}


	/**
	 * The parse serves only as a check; whether or not it succeeds, the raw string is formatted by
	 * Helper.numberFormat and shown on the credit row.
	 */
	public void setCreditAndPrice(String creditString) {
		try{
			Double.parseDouble(creditString);

			addCreditRow.setAvailableCredit(Helper.numberFormat(creditString));
			
		}catch(NumberFormatException e){
			addCreditRow.setAvailableCredit(Helper.numberFormat(creditString));				
		}	
	}
	
	/**
	 * Results are stored on the shared order, not applied to rows here; the broadcast then drives
	 * onOrderCreditUpdated in this activity and in any other registered screen.
	 */
	@Override
	public void getCreditSuccess(CustomerRewards rewards, CustomerStores customerStores) {
		
		Helper.order.rewards = rewards;
		Helper.order.customerStores = customerStores;
		Notify.orderCreditUpdated(this);
		
	}


	@Override
	public void getCreditFail(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}	
	

	/**
	 * Called when SendOrder succeeds; records the order for the store through the helper, then
	 * shows the success dialog.
	 */
	@Override
	public void getSendOrderSuccess(String orderNumber, JSONObject response) {
		if(store != null)
			StreetHawkHelper.notifyStreetHawkOfOrderForVenue(store);

        dialog = new Dialog(PreviewActivity.this);
        dialog.setContentView(R.layout.success_dialog);
        dialog.setTitle("Success, Order Sent!");
		

        Button ok = (Button) dialog.findViewById(R.id.okButton);
        Button addToFavourite = (Button) dialog.findViewById(R.id.addToFavouriteButton);
        TextView text = (TextView) dialog.findViewById(R.id.successText);
        Button sendPicture = (Button) dialog.findViewById(R.id.sendUsAPictureButton);
        Button tweetIt = (Button) dialog.findViewById(R.id.tweetItButton);
        Button shareOnFacebook = (Button) dialog.findViewById(R.id.shareOnFacebookButton);
        
        text.setText("Order number #" + orderNumber);
        // The number is kept on the shared order because the favourite and picture actions read it
        // back after this method returns.
        Helper.order.setOrderNumber(orderNumber);

        sendPicture.setOnClickListener(new SendUsAPictureListener());      
        tweetIt.setOnClickListener(new TweetItListener(response));
        shareOnFacebook.setOnClickListener(new ShareOnFacebookListener(response));
        
        
        // Confirming clears the shared order and returns to the root activity;
        // FLAG_ACTIVITY_CLEAR_TOP drops the screens stacked above it.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	Helper.clearOrder();
                Intent i = new Intent(PreviewActivity.this, Helper.rootActivityClass);
                startActivity(i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });    
        // Opens a naming prompt whose only list item, "Done", submits the favourite for the order
        // number stored above.
        addToFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Done"};
                AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
                final EditText input = new EditText(getBaseContext());
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

                builder.setTitle("Name your Favourite Order").setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString();
                        // An empty name uses the AddFavourite constructor that takes no name.
                        if (!name.equals(""))
                        {
                            AddFavourite so = new AddFavourite(PreviewActivity.this, PreviewActivity.this, Helper.order.getOrderNumber(), name);
                            so.execute();                          	
                        }else{
                            AddFavourite so = new AddFavourite(PreviewActivity.this, PreviewActivity.this, Helper.order.getOrderNumber());
                            so.execute();                          	                                                  	
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();                               
            }
        });

        // The success dialog is stored in the field, so a later favourite failure can dismiss it.
        dialog.show();
	}

	@Override
	public void getSendOrderFail(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void getAddFavouriteSuccess() {
		Toast.makeText(this, getString(R.string.favourite_added), Toast.LENGTH_LONG).show();
	}

	/**
	 * A failed favourite still ends the flow like the OK button: the success dialog closes, the
	 * order is cleared and the root activity is shown.
	 */
	@Override
	public void getAddFavouriteFail(String message) {
		dialog.dismiss();
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		Helper.clearOrder();
		startActivity(new Intent(this, Helper.rootActivityClass).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Checks run in order and only the first unmet requirement is reported; the order is sent only
	 * when none applies.
	 */
	private class ClickSubmitOrderButton implements View.OnClickListener{
		@Override
		public void onClick(View v) {	
			if((menu.pickup_points.size() > 0) && (Helper.order.pickup_point == null)){
				Toast.makeText(PreviewActivity.this, "You need to select a pickup point", Toast.LENGTH_LONG).show();				
			}else if((menu.requiresAddress()) && (Helper.order.getAddress().trim().equals(""))){
				Toast.makeText(PreviewActivity.this, "You need to specify an address", Toast.LENGTH_LONG).show();												
			}else if((menu.requiresPhone()) && (Helper.order.phone_number == null || Helper.order.phone_number.trim().equals(""))){
				Toast.makeText(PreviewActivity.this, "You need to enter a phone number", Toast.LENGTH_LONG).show();												
			}else if((menu.pickup_points.size() > 0) && (Helper.order.pickup_point == null)){
				Toast.makeText(PreviewActivity.this, "You need to select a pickup point", Toast.LENGTH_LONG).show();				
			}else{

                // The result returns through getSendOrderSuccess or getSendOrderFail.
                SendOrder so = new SendOrder(PreviewActivity.this, PreviewActivity.this, store, Helper.order, menu);
                so.execute();
            }

		}
	}

	/**
	 * Hands the order number and store to NewPostActivity through its static fields, which must be
	 * set before the activity starts.
	 */
	private class SendUsAPictureListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NewPostActivity.order_id = Helper.order.getOrderNumber();
			NewPostActivity.theStore = store;
			Intent myIntent = new Intent(PreviewActivity.this, NewPostActivity.class);
			startActivity(myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}
	
	/**
	 * Reads the tweet text from the send-order response when the button is tapped.
	 */
	private class TweetItListener implements View.OnClickListener{
		private JSONObject response;
		public TweetItListener(JSONObject response) {
			this.response = response;
		}
		
		@Override
		public void onClick(View v) {
			try {
				// If the response lacks "twitter_message", getString throws JSONException, the
				// trace is printed and no browser opens.
				String tweetUrl = "https://twitter.com/intent/tweet?text="+response.getString("twitter_message");
				Uri uri = Uri.parse(tweetUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	 

		}
	}
	

	
	/**
	 * Builds a Facebook link share from four fields of the send-order response.
	 */
	private class ShareOnFacebookListener implements View.OnClickListener {
		private JSONObject response;
		public ShareOnFacebookListener(JSONObject response) {
			this.response = response;
		}
		
		@Override
		public void onClick(View v) {
			// The fields start empty so that, if a key is missing, the reads stop there and the
			// later fields stay "" while the share dialog is still shown.
			String fb_name="", fb_description="", fb_link="", fb_picture="";
			try {
				fb_name = response.getString("fb_message_name");
				fb_description = response.getString("fb_message_description");
				fb_link = response.getString("fb_message_link");
				fb_picture = response.getString("fb_message_picture");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			

			
			ShareLinkContent content = new ShareLinkContent.Builder()
			    .setContentUrl(Uri.parse(fb_link))
			    .setContentDescription(fb_description)
			    .setContentTitle(fb_name)
			    .setImageUrl(Uri.parse(fb_picture))		    
			    .build();
		
			ShareDialog.show(PreviewActivity.this, content);
		}
	}

	
	/**
	 * Opens redemption only when the order holds enough points for the program; e.g. with a
	 * minimum of 5, 3 points shows a toast while 5 opens RedeemActivity.
	 */
	class LoyaltyClickListener implements View.OnClickListener{
		final Loyalty loyalty;
		public LoyaltyClickListener(Loyalty loyalty){
			this.loyalty = loyalty;
		}
		@Override
		public void onClick(View v) {
			int required = loyalty.getMinOrderCountAsInt();
			int currentPoints = Helper.order.getRewardPoints(loyalty); // Get reward points
			if(currentPoints < required){
				Toast.makeText(v.getContext(), "You do not have enough points to redeem this item!", Toast.LENGTH_LONG).show();				
			}else{
				// The row's context is cast to Activity to start the redeem screen, with store and
				// loyalty passed as intent extras.
				Activity activity =(Activity) v.getContext();
				Intent myIntent = new Intent(activity, RedeemActivity.class);
				store.toIntent(myIntent);
				loyalty.toIntent(myIntent);
				activity.startActivity(myIntent);
			}
		}
	}

}
