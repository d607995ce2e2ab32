/*
 * Carries one loyalty scheme as string fields that are copied from JSON and written back under the
 * same keys. Values pass between screens through a shared static slot on Helper rather than
 * through the Intent, so toIntent must run before fromIntent reads it, and the slot holds only the
 * last one stored.
 */
package com.brarozo.app.model;

import android.content.Intent;

import com.brarozo.app.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class Loyalty implements Cloneable {
	public String store_loyalty_id;
	public String create_date;
	public String store_id;
	public String title;
	public String type;
	public String discount;
	public String ends;
	public String loyalty_ratio;
	public String min_order_count;
	public String min_order_spend;
	public String threshold;
	
	/**
	 * Every key is read with getString, so a missing key throws JSONException and leaves the
	 * fields assigned before it already set.
	 */
	public void fromJSON(JSONObject json) throws JSONException {
		store_loyalty_id = json.getString("store_loyalty_id");
		create_date = json.getString("create_date"); 
		store_id = json.getString("store_id");
		title = json.getString("title");
		type = json.getString("type");
		discount = json.getString("discount");
		ends = json.getString("ends");
		loyalty_ratio = json.getString("loyalty_ratio");
		min_order_count = json.getString("min_order_count");
		min_order_spend = json.getString("min_order_spend");
		threshold = json.getString("threshold");
	}
	
	/**
	 * Returns 0 when min_order_count is null, blank or not a whole number; for example "3" gives 3
	 * but "3.5" gives 0.
	 */
	public int getMinOrderCountAsInt() {
		int i = 0;
		
		try {
			i = Integer.parseInt(min_order_count);
		} catch (Exception e) {}
		
		return i;
	}

	public JSONObject toJSON() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("store_loyalty_id", store_loyalty_id);
			json.put("create_date", create_date);
			json.put("store_id", store_id);
			json.put("title", title);
			json.put("type", type);
			json.put("discount", discount);
			json.put("ends", ends);
			json.put("loyalty_ratio", loyalty_ratio);
			json.put("min_order_count", min_order_count);
			json.put("min_order_spend", min_order_spend);
			json.put("threshold", threshold);
			return json;
	}
	/**
	 * The intent argument is ignored; the result is whatever the most recent toIntent call stored
	 * in Helper.
	 */
	public static Loyalty fromIntent(Intent intent){
    	return Helper.intent_loyalty;
    }
    
    public void toIntent(Intent intent){
    	Helper.intent_loyalty = this;
    }
    
    /**
     * Shallow copy that shares the same String references; if super.clone throws, the catch only
     * prints the trace and null is returned.
     */
    public Object clone(){
		Object o = null;
		try{
			o = super.clone(); 
		} catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return o;
	}
}
