/*
 * Holds a customer's record at one store, with every value, credit included, kept as the string
 * the server sent. CustomerStores looks up credit by store_id, and Basket parses it as a number.
 */
package com.brarozo.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerStore implements Cloneable {
    public String customer_store_id;
    public String customer_id;
    public String store_id;
    public String positive;
    public String negative;
    public String credit;
    public String loyalty;

    /**
     * Every key is required; getString throws JSONException for a missing one, leaving the fields
     * read so far set.
     */
    public void fromJSON(JSONObject json) throws JSONException {
        this.customer_id = json.getString("customer_id");
        this.customer_store_id = json.getString("customer_store_id");
        this.store_id = json.getString("store_id");
        this.positive = json.getString("positive");
        this.negative = json.getString("negative");
        this.credit = json.getString("credit");
        this.loyalty = json.getString("loyalty");
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("customer_id", this.customer_id);
        json.put("customer_store_id", this.customer_store_id);
        json.put("store_id", this.store_id);
        json.put("positive", this.positive);
        json.put("negative", this.negative);
        json.put("credit", this.credit);
        json.put("loyalty", this.loyalty);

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
