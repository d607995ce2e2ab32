/*
 * Holds one customer's standing in one store loyalty program, with the counts kept as strings.
 * Basket.getRewardPoints parses order_count for the reward whose store_loyalty_id matches.
 */
package com.brarozo.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerReward implements Cloneable {
    public String customer_reward_id;
    public String customer_id;
    public String store_loyalty_id;
    public String order_count;
    public String redeem_count;

    /**
     * All five keys are required; a missing one throws JSONException before the rest are read.
     */
    public void fromJSON(JSONObject json) throws JSONException {
        this.customer_id = json.getString("customer_id");
        this.customer_reward_id = json.getString("customer_reward_id");
        this.store_loyalty_id = json.getString("store_loyalty_id");
        this.order_count = json.getString("order_count");
        this.redeem_count = json.getString("redeem_count");
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("customer_id", this.customer_id);
        json.put("customer_reward_id", this.customer_reward_id);
        json.put("store_loyalty_id", this.store_loyalty_id);
        json.put("order_count", this.order_count);
        json.put("redeem_count", this.redeem_count);

        return json;
    }

    /**
     * Shallow copy from Object.clone; returns null if cloning fails.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return o;
    }

}
