/*
 * List of a customer's loyalty rewards built from a JSON array, one CustomerReward per element in
 * array order. A bad element throws and leaves the earlier ones added.
 */
package com.brarozo.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRewards extends ArrayList<CustomerReward> {
    private static final long serialVersionUID = 4153632553083229122L;

    public void fromJSON(JSONArray jsonRewards) throws JSONException {
        for (int i = 0; i < jsonRewards.length(); i++) {
            JSONObject jsonReward = jsonRewards.getJSONObject(i);
            CustomerReward customerReward = new CustomerReward();
            customerReward.fromJSON(jsonReward);

            add(customerReward);
        }
    }

}
