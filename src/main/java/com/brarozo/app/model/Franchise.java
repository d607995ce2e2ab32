/*
 * Holds a franchise's branding (colours, logo, links and text) and its venues, read from JSON and
 * passed between screens as a JSON string in an Intent extra. fromJSON stores null or absent
 * values as empty strings and parses "venues" into stores. toJSON writes the same keys back,
 * venues included, so fromIntent can rebuild what toIntent wrote. The two logo methods prefix
 * url_logo with Helper.BASE_URL.
 */
package com.brarozo.app.model;

import android.content.Intent;

import com.brarozo.app.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class Franchise {
    public String franchise_id;
    public String name;
    public String alpha_mi_head;
    public String color_body_bg;
    public String color_body_fg;
    public String color_cell_bg;
    public String color_cell_fg;
    public String color_cell_tap_bg;
    public String color_cell_tap_fg;
    public String color_menu_closed;
    public String color_menu_open;
    public String color_mi_head_bg;
    public String color_mi_head_fg;
    public String color_mi_cell_bg;
    public String color_mi_cell_fg;
    public String color_mi_cell_tap_bg;
    public String color_mi_cell_tap_fg;
    public String color_mi_cell_sep;
    public String venues_name;
    public String create_date;
    public String website;
    public String twitter;
    public String facebook;
    public String url_logo;
    public String share_credit;
    public String blurb;

    /**
     * Venues of the franchise, filled from the JSON key "venues".
     */
    public Stores stores;

    public void fromJSON(JSONObject jsonStore) throws JSONException {
        // isNull is true both for a JSON null and for an absent key, so after fromJSON every
        // string field is set, never null.
        this.franchise_id = (jsonStore.isNull("franchise_id")) ? "" : jsonStore.getString("franchise_id");
        this.name = (jsonStore.isNull("name")) ? "" : jsonStore.getString("name");
        this.alpha_mi_head = (jsonStore.isNull("alpha_mi_head")) ? "" : jsonStore.getString("alpha_mi_head");
        this.color_body_bg = (jsonStore.isNull("color_body_bg")) ? "" : jsonStore.getString("color_body_bg");
        this.color_body_fg = (jsonStore.isNull("color_body_fg")) ? "" : jsonStore.getString("color_body_fg");
        this.color_cell_bg = (jsonStore.isNull("color_cell_bg")) ? "" : jsonStore.getString("color_cell_bg");
        this.color_cell_fg = (jsonStore.isNull("color_cell_fg")) ? "" : jsonStore.getString("color_cell_fg");
        this.color_cell_tap_bg = (jsonStore.isNull("color_cell_tap_bg")) ? "" : jsonStore.getString("color_cell_tap_bg");
        this.color_cell_tap_fg = (jsonStore.isNull("color_cell_tap_fg")) ? "" : jsonStore.getString("color_cell_tap_fg");
        this.color_menu_closed = (jsonStore.isNull("color_menu_closed")) ? "" : jsonStore.getString("color_menu_closed");
        this.color_menu_open = (jsonStore.isNull("color_menu_open")) ? "" : jsonStore.getString("color_menu_open");
        this.color_mi_head_bg = (jsonStore.isNull("color_mi_head_bg")) ? "" : jsonStore.getString("color_mi_head_bg");
        this.color_mi_head_fg = (jsonStore.isNull("color_mi_head_fg")) ? "" : jsonStore.getString("color_mi_head_fg");
        this.color_mi_cell_bg = (jsonStore.isNull("color_mi_cell_bg")) ? "" : jsonStore.getString("color_mi_cell_bg");
        this.color_mi_cell_fg = (jsonStore.isNull("color_mi_cell_fg")) ? "" : jsonStore.getString("color_mi_cell_fg");
        this.color_mi_cell_tap_bg = (jsonStore.isNull("color_mi_cell_tap_bg")) ? "" : jsonStore.getString("color_mi_cell_tap_bg");
        this.color_mi_cell_tap_fg = (jsonStore.isNull("color_mi_cell_tap_fg")) ? "" : jsonStore.getString("color_mi_cell_tap_fg");
        this.color_mi_cell_sep = (jsonStore.isNull("color_mi_cell_sep")) ? "" : jsonStore.getString("color_mi_cell_sep");
        this.venues_name = (jsonStore.isNull("venues_name")) ? "" : jsonStore.getString("venues_name");
        this.create_date = (jsonStore.isNull("create_date")) ? "" : jsonStore.getString("create_date");
        this.website = (jsonStore.isNull("website")) ? "" : jsonStore.getString("website");
        this.twitter = (jsonStore.isNull("twitter")) ? "" : jsonStore.getString("twitter");
        this.facebook = (jsonStore.isNull("facebook")) ? "" : jsonStore.getString("facebook");
        this.url_logo = (jsonStore.isNull("url_logo")) ? "" : jsonStore.getString("url_logo");
        this.share_credit = (jsonStore.isNull("share_credit")) ? "" : jsonStore.getString("share_credit");
        this.blurb = (jsonStore.isNull("blurb")) ? "" : jsonStore.getString("blurb");

        // stores is replaced before parsing. A missing or non-array "venues" throws inside the try
        // and is ignored, leaving an empty list.
        this.stores = new Stores();
        try {
            this.stores.fromJSON(jsonStore.getJSONArray("venues"));
        } catch (JSONException jsone) {

        }
    }

    /**
     * Reads the JSON string that toIntent stored under "franchise". If it fails to parse, the
     * error is printed and a Franchise with null fields and no stores is returned.
     */
    public static Franchise fromIntent(Intent intent) {
        String franchiseJson = intent.getExtras().getString("franchise");
        Franchise franchise = new Franchise();
        try {
            franchise.fromJSON(new JSONObject(franchiseJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return franchise;
    }

    /**
     * Stores the franchise as a JSON string under "franchise" for fromIntent. A JSON error is
     * printed, and no extra is added.
     */
    public void toIntent(Intent intent) {
        try {
            String franchiseJson = this.toJSON().toString();
            intent.putExtra("franchise", franchiseJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("franchise_id", this.franchise_id);
        json.put("name", this.name);
        json.put("alpha_mi_head", this.alpha_mi_head);
        json.put("color_body_bg", this.color_body_bg);
        json.put("color_body_fg", this.color_body_fg);
        json.put("color_cell_bg", this.color_cell_bg);
        json.put("color_cell_fg", this.color_cell_fg);
        json.put("color_cell_tap_bg",this.color_cell_tap_bg);
        json.put("color_cell_tap_fg", this.color_cell_tap_fg);
        json.put("color_menu_closed", this.color_menu_closed);
        json.put("color_menu_open", this.color_menu_open);
        json.put("color_mi_head_bg",this.color_mi_head_bg);
        json.put("color_mi_head_fg",this.color_mi_head_fg);
        json.put("color_mi_cell_bg",this.color_mi_cell_bg);
        json.put("color_mi_cell_fg", this.color_mi_cell_fg);
        json.put("color_mi_cell_tap_bg", this.color_mi_cell_tap_bg);
        json.put("color_mi_cell_tap_fg", this.color_mi_cell_tap_fg);
        json.put("color_mi_cell_sep", this.color_mi_cell_sep);
        json.put("venues_name", this.venues_name);
        json.put("create_date", this.create_date);
        json.put("website", this.website);
        json.put("twitter", this.twitter);
        json.put("facebook", this.facebook);
        json.put("url_logo", this.url_logo);
        json.put("share_credit", this.share_credit);
        json.put("blurb", this.blurb);

        // Venues are added only when stores converts without a JSONException; otherwise the
        // receiver's fromJSON ends up with an empty venue list.
        try {
            json.put("venues", this.stores.toJSON());
        } catch (JSONException e) {

        }

        return json;
    }

    public String getLogoUrl2x() {
        String url = Helper.BASE_URL + url_logo.replaceAll("(.*)(\\.[a-z]{3})", "$1@2x$2");

        Helper.Log("Logo URL: " + url);

        return url;
    }

    /**
     * Plain logo address: Helper.BASE_URL followed by url_logo, logged before it is returned.
     */
    public String getLogoUrl() {
        String url = Helper.BASE_URL + url_logo;

        Helper.Log("Logo URL: " + url);

        return url;
    }
}
