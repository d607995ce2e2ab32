package com.brarozo.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRewards extends ArrayList<CustomerReward> {
    private static final long serialVersionUID = 4153632553083229122L;

    public void fromJSON(JSONArray jsonLines) throws JSONException {
        for (int i = 0; i < jsonLines.length(); i++) {
            JSONObject jsonReward = jsonLines.getJSONObject(i);
            CustomerReward orderLine = new CustomerReward();
            orderLine.fromJSON(jsonReward);

            add(orderLine);
        }
    }

}
