/*
 * Holds a customer account, read from server JSON and kept on the device in the app's private
 * shared preferences. Both fromJSON and load end by calling StreetHawkHelper's registered-status
 * notification. Only the username, password, ids, create date, nickname, fbid and email survive a
 * save and load; full_name, email_marketing and the lists are not stored.
 */
package com.brarozo.app.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brarozo.app.Helper;
import com.brarozo.app.StreetHawkHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer implements Cloneable {
    public String customer_id;
    public String create_date;
    public String full_name;
    public String nickname;
    public String username;
    public String password;
    public String email;
    public String fbid;
    public String disabled;
    public String email_marketing;
    public String terms_id;

    public Stores customer_stores;
    public CustomerRewards customer_rewards;

    /**
     * Every key is required, since getString throws JSONException when one is missing and leaves
     * the fields read so far set. The password is not read, so it keeps its current value.
     */
    public void fromJSON(JSONObject json) throws JSONException {
        this.customer_id = json.getString("customer_id");
        this.create_date = json.getString("create_date");
        this.full_name = json.getString("full_name");
        this.nickname = json.getString("nickname");
        this.username = json.getString("username");
        this.email = json.getString("email");
        this.fbid = json.getString("fbid");
        this.disabled = json.getString("disabled");
        this.email_marketing = json.getString("email_marketing");
        this.terms_id = json.getString("terms_id");

        StreetHawkHelper.notifyStreetHawkChangedRegisteredStatusForCustomer();
    }

    /**
     * Includes the password but not customer_stores or customer_rewards.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("customer_id", this.customer_id);
        json.put("create_date", this.create_date);
        json.put("full_name", this.full_name);
        json.put("nickname", this.nickname);
        json.put("username", this.username);
        json.put("password", this.password);
        json.put("email", this.email);
        json.put("fbid", this.fbid);
        json.put("disabled", this.disabled);
        json.put("email_marketing", this.email_marketing);
        json.put("terms_id", this.terms_id);

        return json;
    }

    /**
     * A stored login counts when both username and password are non-empty, or when fbid is
     * non-empty. Only then are the stored values copied into this object and true returned;
     * otherwise the fields stay unchanged.
     */
    public boolean load(Activity activity) {
        boolean loaded = false;

        SharedPreferences settings = activity.getSharedPreferences(
                Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);

        String username = settings.getString("Username", "");
        String password = settings.getString("Password", "");
        String customer_id = settings.getString("Customer_id", "");
        String create_date = settings.getString("Create_date", "");
        String nickname = settings.getString("Nickname", "");
        String fbid = settings.getString("fbid", "");
        String email = settings.getString("Email", "");

        if ((username != null && !username.equalsIgnoreCase("") &&
                password != null && !password.equalsIgnoreCase(""))
                || (fbid != null && !fbid.equalsIgnoreCase(""))) {
            this.username = username;
            this.password = password;
            this.customer_id = customer_id;
            this.create_date = create_date;
            this.nickname = nickname;
            this.fbid = fbid;
            this.email = email;
            StreetHawkHelper.notifyStreetHawkChangedRegisteredStatusForCustomer();
            loaded = true;
        }

        return loaded;
    }

    /**
     * Writes the same seven keys load reads, overwriting earlier values. commit writes
     * synchronously, and its success result is ignored.
     */
    public void save(Activity activity) {
        SharedPreferences settings = activity.getSharedPreferences(
                Helper.APP_SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Username", this.username);
        editor.putString("Password", this.password);
        editor.putString("Customer_id", this.customer_id);
        editor.putString("Create_date", this.create_date);
        editor.putString("Nickname", this.nickname);
        editor.putString("fbid", this.fbid);
        editor.putString("Email", this.email);

        editor.commit();
    }

    /**
     * Shallow copy from Object.clone, so both copies share customer_stores and customer_rewards.
     * Returns null if cloning fails.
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
