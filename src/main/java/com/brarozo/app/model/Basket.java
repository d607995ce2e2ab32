/*
 * Holds the lines of an order being built, plus the customer's delivery, pickup, timing and
 * payment choices, and turns them into the order JSON for a store and menu. At most one line is a
 * credit line: clearCredit removes it before either credit method adds a new one, and toJSON
 * leaves it out of items and sends the amount through the two add_credit fields. Totals skip lines
 * that are claiming a reward.
 */
package com.brarozo.app.model;

import com.brarozo.app.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Basket extends ArrayList<MenuItem> {
    private static final long serialVersionUID = 2179423712204171463L;
    public String phone_number;
    public String order_notes;
    public PickupPoint pickup_point;
    public String readyIn;
    public Calendar readyAt;
    public int readyInIndex;
    public String address1;
    public String address2;
    public String address3;
    public String address_suburb;
    public String address_notes;
    public Store store;
    public CustomerRewards rewards;
    public CustomerStores customerStores;
    /**
     * Payment method code: payInStore and payUsingCredit set it to "INSTORE" or "CREDIT", and the
     * is-checks compare it without case, treating null as neither.
     */
    private String payUsing;
    /**
     * These are the amounts the credit methods last set. clearCredit zeroes both, so only the
     * latest call's amount is non-zero when toJSON sends them.
     */
    private double add_credit_on_top_of;
    private double add_credit_up_to_total;

    private String orderNumber;

    public Basket() {

    }

    /**
     * Sets every line's claiming_reward flag to "N", so getPriceAsDouble counts all lines again
     * and no loyalty program shows as used.
     */
    public void clearReward(){
        for (MenuItem mi: this) {
            mi.claiming_reward = "N";
        }
    }

    public boolean isClaimingReward(){
        for (MenuItem mi: this) {
            if(mi.isClaimingReward()) return true;
        }
        return false;
    }

    /**
     * Rebuilds a basket from a past order: each order line is paired with the full menu's item of
     * the same menu_item_id, and the new MenuItem is built from both.
     */
    public Basket(Order tappedOrder, Menu fullMenu) {
        for (OrderLine ol : tappedOrder.lines) {
            MenuItem fullMenuItem = fullMenu.findMenuItem(ol.menu_item_id);
            MenuItem mi = new MenuItem(ol, fullMenuItem);
            add(mi);
        }
    }

    /**
     * Adds a clone of the given item rather than the item itself, with its options replaced by the
     * picker's selected options as returned by getSelectedCloned. This lets one menu item appear
     * several times with different choices.
     */
    public void add(MenuItem inMenuItem, MenuItemOptions inOptions) {
        MenuItem item = (MenuItem) inMenuItem.clone();

        item.options = inOptions.getSelectedCloned();

        super.add(item);
        Helper.Log("MenuItem Added: " + item);
    }

    /**
     * Phone, notes and delivery details go in only when the menu asks for them. ready_in is always
     * written; ready_at is added only when a time was set through setReadyIn(Calendar), which also
     * blanks ready_in.
     */
    public JSONObject toJSON(Menu menu, Store store)
            throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("store_id", store.store_id);
        jsonObject.put("menu_id", menu.menu_id);
        jsonObject.put("add_credit_on_top_of", add_credit_on_top_of);
        jsonObject.put("add_credit_up_to_total", add_credit_up_to_total);

        if (menu.requiresPhone()) {
            jsonObject.put("phone_number", phone_number);
        }

        if (menu.canAddNotes()) {
            jsonObject.put("order_notes", order_notes);
        }

        if (menu.requiresAddress()) {
            JSONObject deliveryDetails = new JSONObject();
            deliveryDetails.put("address1", address1);
            deliveryDetails.put("address2", address2);
            deliveryDetails.put("address3", address3);
            deliveryDetails.put("address_suburb", address_suburb);
            deliveryDetails.put("notes", address_notes);
            jsonObject.put("delivery_details", deliveryDetails);
        }

        if (pickup_point != null) {
            jsonObject.put("menu_pickup_point_id", pickup_point.menu_pickup_point_id);
        }

        jsonObject.put("ready_in", readyIn);

        if (readyAt != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
            jsonObject.put("ready_at", sdf.format(readyAt.getTime()));
        }

        jsonObject.put("payment_method", payUsing);


        JSONArray items = new JSONArray();
        for (MenuItem mi: this) {
            if(!mi.isCredit()) items.put(mi.toOrderJSON());
        }

        jsonObject.put("items", items);

        return jsonObject;
    }

    public boolean hasCredit() {

        for (MenuItem mi: this) {
            if(mi.isCredit()) return true;
        }

        return false;
    }

    public boolean isPaymentMethodSet() {
        return payUsing != null && !payUsing.equalsIgnoreCase("");
    }

    public Double getTotalCreditAsDouble() {
        for (MenuItem mi: this) {
            if(mi.isCredit()) return Double.parseDouble(mi.price);
        }

        return 0.00;
    }

    /**
     * getPriceAsDouble counts the credit line along with the goods, so subtracting its price
     * leaves the goods total.
     */
    public Double getPriceAsDoubleNoCredit() {
        return getPriceAsDouble() - getTotalCreditAsDouble();
    }

    /**
     * Lines claiming a reward add nothing; every other line adds its price with its chosen
     * options.
     */
    public Double getPriceAsDouble() {

        double total = 0.00;

        // Go through each item, and for each add the price
        for (MenuItem mi: this) {
            if(!mi.isClaimingReward()) total = total + mi.calculatePriceWithOptions(mi.options);
        }

        return total;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isPayInStore() {
        return (payUsing == null) ? false : payUsing.equalsIgnoreCase("INSTORE");
    }

    public boolean isPayUsingCredit() {
        return (payUsing == null) ? false : payUsing.equalsIgnoreCase("CREDIT");
    }

    public void payInStore() {
        this.payUsing = "INSTORE";
    }

    public void payUsingCredit() {
        this.payUsing = "CREDIT";
    }

    /**
     * The loop stops after the first removal, because removing from the list inside a for-each
     * loop and then continuing would throw ConcurrentModificationException.
     */
    public void clearCredit() {
        for (MenuItem mi: this) {
            if(mi.isCredit()) {
                remove(mi);
                break;
            }

        }

        add_credit_up_to_total = 0.00;
        add_credit_on_top_of = 0.00;
    }

    public void addCreditOnTopOf(double amount) {
        clearCredit();

        add_credit_on_top_of = amount;

        add(MenuItem.creditItem(amount));
    }

    /**
     * Tops the order up to a set total. With goods of 32.50 and an amount of 50.00, the credit
     * line is 17.50. An amount below the goods total yields a negative credit value.
     */
    public void addCreditUpToTotal(double amount) {
        clearCredit();

        add_credit_up_to_total = amount;

        add(MenuItem.creditItem(amount - getPriceAsDoubleNoCredit()));
    }

    public int totalNonCreditItems() {
        int total =0;

        for (MenuItem mi: this) {
            if(!mi.isCredit()) total++;
        }

        return total;
    }

    /**
     * The two overloads keep timing exclusive: a text choice clears readyAt, and a Calendar blanks
     * readyIn.
     */
    public void setReadyIn(String s) {
        this.readyAt = null;
        this.readyIn = s;
    }

    public void setReadyIn(Calendar c) {
        this.readyAt = c;
        this.readyIn = "";
    }

    public String getPickupPointValue() {
        return (pickup_point == null) ? "" : pickup_point.name;
    }

    /**
     * Joins the parts that are present with single spaces. A null address1 leaves a leading space:
     * parts null, "A", null, "B" give " A B".
     */
    public String getAddress() {
        String ret = "";

        if (address1 != null) {
            ret += address1;
        }

       if (address2 != null) {
           ret = ret + " " + address2;
       }

       if (address3 != null) {
           ret = ret + " " + address3;
       }

       if (address_suburb != null) {
           ret = ret + " " + address_suburb;
       }

        return ret;
    }

    /**
     * Reads customerStores from the shared Helper.order, not this basket's own field. A missing
     * list, a store with no record (credit "0") or an unparsable credit all count as 0 credit. The
     * check then passes only when the total is 0 or less.
     */
    public boolean customerCanPayWithCredit(Store selectedStore) {

        boolean canPay = false;

        if (Helper.order.customerStores != null) {
            String creditForStore = Helper.order.customerStores.getCreditForStore (selectedStore);

            double credit = 0.00;
            try {
                credit = Double.parseDouble(creditForStore);
            } catch (NumberFormatException nfe) {

            }

            if (credit >= getPriceAsDouble()) {
                canPay = true;
            }
        }

        return canPay;
    }

    /**
     * Lists the store's programs that at least one basket line belongs to, matching
     * store_loyalty_id without case. A store with no program list gives an empty result.
     */
    public Loyalties getLoyaltyPrograms(Store selectedStore) {

        Loyalties foundLoyalties = new Loyalties();

        if(selectedStore.loyaltyPrograms != null) {
            for (Loyalty loyaltyProgram : selectedStore.loyaltyPrograms) {
                if(hasLoyaltyProgram(loyaltyProgram)) {
                    foundLoyalties.add(loyaltyProgram);
                }
            }
        }

        return foundLoyalties;
    }

    /**
     * Same as getLoyaltyPrograms, but also drops any program whose reward some line is already
     * claiming.
     */
    public Loyalties getUnusedLoyaltyPrograms(Store selectedStore) {
        Loyalties foundLoyalties = new Loyalties();

        if(selectedStore.loyaltyPrograms != null) {
            for (Loyalty loyaltyProgram : selectedStore.loyaltyPrograms) {
                if(hasLoyaltyProgram(loyaltyProgram) && !usedLoyaltyProgram(loyaltyProgram)) {
                    foundLoyalties.add(loyaltyProgram);
                }
            }
        }

        return foundLoyalties;
    }

    private boolean usedLoyaltyProgram(Loyalty loyaltyProgram) {
        for (MenuItem menuItem: this) {
            if(menuItem.store_loyalty_id.equalsIgnoreCase(loyaltyProgram.store_loyalty_id) &&
                    menuItem.isClaimingReward()) {
                return true;
            }
        }

        return false;
    }

    private boolean hasLoyaltyProgram(Loyalty loyaltyProgram) {
        for (MenuItem menuItem: this) {
            if(menuItem.store_loyalty_id.equalsIgnoreCase(loyaltyProgram.store_loyalty_id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the order_count of the first reward for this program that parses as an integer. A
     * matching reward whose count fails to parse is skipped, and 0 comes back when rewards is null
     * or nothing matches.
     */
    public int getRewardPoints(Loyalty loyalty) {
        int points = 0;

        if(rewards != null) {
            for (CustomerReward customerReward: rewards) {
                if(customerReward.store_loyalty_id.equalsIgnoreCase(loyalty.store_loyalty_id)) {
                    try {
                        return Integer.parseInt(customerReward.order_count);
                    } catch (Exception e) {

                    }
                }
            }
        }

        return points;
    }
}
