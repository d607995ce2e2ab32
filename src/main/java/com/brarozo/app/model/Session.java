/*
 * Keeps a server session id, its lifetime and the second it was last touched, and decides when the
 * session counts as expired. fromJSON or load fills the fields, touch restarts the clock, and save
 * writes the fields to private SharedPreferences for load to read later.
 */
package com.brarozo.app.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {
    public String session_id;
    public int session_lifetime = 0, session_touched = 0;

    public void fromJSON(JSONObject json) throws JSONException {
        this.session_id = json.getString("session_id");
        // The lifetime arrives as a string, so a non-numeric value throws NumberFormatException
        // instead of JSONException.
        this.session_lifetime = Integer.parseInt(json.getString("session_lifetime"));
        this.touch();
    }

    public void touch() {
        this.session_touched = (int)(System.currentTimeMillis() / 1000);
    }

    public boolean isExpired() {
        int time = (int)(System.currentTimeMillis() / 1000);
        // Expiry counts 120 seconds early: a session touched at 1000 with lifetime 3600 expires
        // once the clock passes 4480, and a lifetime of 0 counts as expired at once.
        return time > (this.session_touched + this.session_lifetime - 120);
    }

    public boolean load(Activity activity) {
        boolean success = false;

        SharedPreferences settings = activity.getSharedPreferences("com.brarozo.cups.365cups_session", Context.MODE_PRIVATE);
        String session_id = settings.getString("session_id", "");

        int session_lifetime = 0, session_created = 0;
        try {
            session_lifetime = settings.getInt("session_lifetime", 0);
            // A value stored under another type makes getInt throw, and whichever value was not
            // yet read stays 0.
            session_created = settings.getInt("session_created", 0);
        } catch (Exception e) { }

        // When no id is stored, the fields are left unchanged and false is returned.
        if (session_id != null && !session_id.equalsIgnoreCase("")) {
            this.session_id = session_id;
            this.session_lifetime = session_lifetime;
            this.session_touched = session_created;
            success = true;
        }

        return success;
    }

    public void save(Activity activity) {
        SharedPreferences settings = activity.getSharedPreferences("com.brarozo.cups.365cups_session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("session_lifetime", this.session_lifetime);
        // The touch time is stored under "session_created", the key that load reads back into
        // session_touched.
        editor.putInt("session_created", this.session_touched);
        editor.putString("session_id", this.session_id);

        editor.commit();
    }
}
