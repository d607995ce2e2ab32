/*
 * List of a customer's per-store records, built from a JSON array in order and searched by store
 * id for the credit balance.
 */
package com.brarozo.app.model;

import com.brarozo.app.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerStores extends ArrayList<CustomerStore> {
    private static final long serialVersionUID = 4153632553083229122L;

    public void fromJSON(JSONArray jsonCustomerStores) throws JSONException {
        for (int i = 0; i < jsonCustomerStores.length(); i++) {
            JSONObject jsonCustomerStore = jsonCustomerStores.getJSONObject(i);
            CustomerStore customerStore = new CustomerStore();
            customerStore.fromJSON(jsonCustomerStore);

            add(customerStore);
        }
    }

    /**
     * Returns the credit string of the first record whose store_id matches without case. Returns
     * "0" when none does, which Basket parses as zero credit.
     */
    public String getCreditForStore(Store selectedStore) {
        Helper.Log("getCreditForStore ITerating credit!");
        for (CustomerStore cs : this) {
            Helper.Log("Store: " + cs.store_id);
            Helper.Log("Credit: " + cs.credit);
            if (cs.store_id.equalsIgnoreCase(selectedStore.store_id)) {
                return cs.credit;
            }
        }

        return "0";
    }
}
