/*
 * Holds forty-nine text fields of a store, plus its menus and loyalty programs, read from a JSON
 * object and written back under the same keys. Every text field starts as "", and fromJSON turns
 * missing or null keys into "", so the predicate methods can call equals without a null check. The
 * menus and loyalty lists are created only in fromJSON. A store is passed between screens through
 * one static field, and logo addresses are built by adding url_logo to a base string, optionally
 * with @2x inserted before the extension.
 */
package com.brarozo.app.model;

import android.content.Intent;

import com.brarozo.app.Helper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    public String alpha_mi_head, color_bar_bg, color_bar_fg, color_body_bg, color_body_fg, color_cell_bg;
    public String color_cell_fg, color_cell_tap_bg, color_cell_tap_fg, color_menu_closed, color_menu_open, color_mi_head_bg;
    public String color_mi_head_fg, color_mi_cell_bg, color_mi_cell_fg, color_mi_cell_tap_bg, color_mi_cell_tap_fg, color_mi_cell_sep, color_but_add_order;
    public String color_but_preview, color_but_submit_order, color_kb_back, color_min_track_tint, color_max_track_tint, color_thumb_tint;
    public String store_id, name, address, phone, email, lat, lng, offer, credit, currency;
    public String distance, distance_type, status, website, twitter, facebook, blurb, ready_in, url_logo, accept_credit, preview_note, static_pickup_time;
    public String short_name, opening_times;
    /**
     * Set by fromJSON by splitting ready_in on commas; an empty ready_in gives a one-element array
     * holding "", not an empty array.
     */
    public String[] ready_in_elems;
    public MenuItems items;
    public Menus menus;
    public Loyalties loyaltyPrograms;
    public boolean placeholder = false;

    /**
     * Gives every text field "" so that isOpen, hasOpeningTimes and the other checks work before
     * fromJSON runs; menus and loyaltyPrograms stay null until fromJSON is called.
     */
    public Store() {
        this.alpha_mi_head = this.color_bar_bg = this.color_bar_fg = this.color_body_bg = this.color_body_fg = this.color_cell_bg = "";
        this.color_cell_fg = this.color_cell_tap_bg = this.color_cell_tap_fg = this.color_menu_closed = this.color_menu_open = this.color_mi_head_bg = "";
        this.color_mi_head_fg = this.color_mi_cell_bg = this.color_mi_cell_fg = this.color_mi_cell_tap_bg = this.color_mi_cell_tap_fg = this.color_mi_cell_sep = this.color_but_add_order = "";
        this.color_but_preview = this.color_but_submit_order = this.color_kb_back = this.color_min_track_tint = this.color_max_track_tint = this.color_thumb_tint = "";
        this.store_id = this.name = this.address = this.phone = this.email = this.lat = this.lng = this.offer = this.credit = this.currency= "";
        this.distance = this.distance_type = this.status = this.website = this.twitter = this.facebook = this.blurb = this.ready_in = this.url_logo = this.accept_credit = this.preview_note = this.static_pickup_time = "";
        this.short_name = this.opening_times = "";

        this.placeholder = false;
    }

    public Store(String id, String name) {
        // Runs the default constructor first, so every other text field is "" rather than null.
        this();
        this.store_id = id;
        this.name = name;
    }

    /*
    The store is handed between screens through Helper.intent_store instead of intent extras.
     */

    public static Store fromIntent(Intent intent) {
        // The Intent argument is not read; the method returns the very object last passed to
        // toIntent, not a copy, so changes made on one screen are visible on the other.
        return Helper.intent_store;
    }

    public void toIntent(Intent intent) {
        // Each call replaces the store held before it, so only the most recent one can be fetched.
        Helper.intent_store = this;
    }

    public String getImageUrl(boolean hi_res) {
        String url = "http://shop.example";
        if (!hi_res) {
            url += this.url_logo;
        }
        else {
            url += this.url_logo.replaceAll("(.*)(\\.[A-Z]*)", "$1@2x$2"); // name@2x.ext
        }

        return url;
    }

    public boolean hasOpeningTimes() {
        // Relies on opening_times never being null, which both the constructor and fromJSON keep
        // true.
        return !this.opening_times.equals("");
    }

    /**
     * Fields are overwritten in place, so calling fromJSON again on the same store replaces every
     * text field and both lists.
     */
    public void fromJSON(JSONObject jsonStore) throws JSONException {		
        // isNull is true both for a missing key and for a JSON null, so either case gives "". The
        // key names match the ones toJSON writes, so its output can be read back here.
        this.alpha_mi_head		= jsonStore.isNull("alpha_mi_head") ? "" : jsonStore.getString("alpha_mi_head");
        this.color_bar_bg		= jsonStore.isNull("color_bar_bg") ? "" : jsonStore.getString("color_bar_bg");
        this.color_bar_fg		= jsonStore.isNull("color_bar_fg") ? "" : jsonStore.getString("color_bar_fg");
        this.color_body_bg		= jsonStore.isNull("color_body_bg") ? "" : jsonStore.getString("color_body_bg");
        this.color_body_fg		= jsonStore.isNull("color_body_fg") ? "" : jsonStore.getString("color_body_fg");
        this.color_cell_bg		= jsonStore.isNull("color_cell_bg") ? "" : jsonStore.getString("color_cell_bg");
        this.color_cell_fg		= jsonStore.isNull("color_cell_fg") ? "" : jsonStore.getString("color_cell_fg");
        this.color_cell_tap_bg	= jsonStore.isNull("color_cell_tap_bg") ? "" : jsonStore.getString("color_cell_tap_bg");
        this.color_cell_tap_fg	= jsonStore.isNull("color_cell_tap_fg") ? "" : jsonStore.getString("color_cell_tap_fg");
        this.color_menu_closed	= jsonStore.isNull("color_menu_closed") ? "" : jsonStore.getString("color_menu_closed");
        this.color_menu_open	= jsonStore.isNull("color_menu_open") ? "" : jsonStore.getString("color_menu_open");
        this.color_mi_head_bg	= jsonStore.isNull("color_mi_head_bg") ? "" : jsonStore.getString("color_mi_head_bg");
        this.color_mi_head_fg	= jsonStore.isNull("color_mi_head_fg") ? "" : jsonStore.getString("color_mi_head_fg");
        this.color_mi_cell_bg	= jsonStore.isNull("color_mi_cell_bg") ? "" : jsonStore.getString("color_mi_cell_bg");
        this.color_mi_cell_fg	= jsonStore.isNull("color_mi_cell_fg") ? "" : jsonStore.getString("color_mi_cell_fg");
        this.color_mi_cell_tap_bg	= jsonStore.isNull("color_mi_cell_tap_bg") ? "" : jsonStore.getString("color_mi_cell_tap_bg");
        this.color_mi_cell_tap_fg	= jsonStore.isNull("color_mi_cell_tap_fg") ? "" : jsonStore.getString("color_mi_cell_tap_fg");
        this.color_mi_cell_sep	= jsonStore.isNull("color_mi_cell_sep") ? "" : jsonStore.getString("color_mi_cell_sep");
        this.color_but_add_order	= jsonStore.isNull("color_but_add_order") ? "" : jsonStore.getString("color_but_add_order");
        this.color_but_preview	= jsonStore.isNull("color_but_preview") ? "" : jsonStore.getString("color_but_preview");
        this.color_but_submit_order	= jsonStore.isNull("color_but_submit_order") ? "" : jsonStore.getString("color_but_submit_order");
        this.color_kb_back	= jsonStore.isNull("color_kb_back") ? "" : jsonStore.getString("color_kb_back");
        this.color_min_track_tint	= jsonStore.isNull("color_min_track_tint") ? "" : jsonStore.getString("color_min_track_tint");
        this.color_max_track_tint	= jsonStore.isNull("color_max_track_tint") ? "" : jsonStore.getString("color_max_track_tint");
        this.color_thumb_tint	= jsonStore.isNull("color_thumb_tint") ? "" : jsonStore.getString("color_thumb_tint");
        this.store_id		= jsonStore.isNull("store_id") ? "" : jsonStore.getString("store_id");
        this.name			= jsonStore.isNull("name") ? "" : jsonStore.getString("name");
        this.address		= jsonStore.isNull("address") ? "" : jsonStore.getString("address");
        this.phone			= jsonStore.isNull("phone") ? "" : jsonStore.getString("phone");
        this.email			= jsonStore.isNull("email") ? "" : jsonStore.getString("email");
        this.lat			= jsonStore.isNull("lat") ? "" : jsonStore.getString("lat");
        this.lng			= jsonStore.isNull("lng") ? "" : jsonStore.getString("lng");
        this.offer			= jsonStore.isNull("offer") ? "" : jsonStore.getString("offer");
        this.credit			= jsonStore.isNull("credit") ? "" : jsonStore.getString("credit");
        this.currency		= jsonStore.isNull("currency") ? "" : jsonStore.getString("currency");
        this.distance		= jsonStore.isNull("distance") ? "" : jsonStore.getString("distance");
        this.distance_type	= jsonStore.isNull("distance_type") ? "" : jsonStore.getString("distance_type");
        this.status			= jsonStore.isNull("status") ? "" : jsonStore.getString("status");
        this.website		= jsonStore.isNull("website") ? "" : jsonStore.getString("website");
        this.twitter		= jsonStore.isNull("twitter") ? "" : jsonStore.getString("twitter");
        this.facebook		= jsonStore.isNull("facebook") ? "" : jsonStore.getString("facebook");
        this.blurb			= jsonStore.isNull("blurb") ? "" : jsonStore.getString("blurb");
        this.ready_in		= jsonStore.isNull("ready_in") ? "" : jsonStore.getString("ready_in");
        this.url_logo		= jsonStore.isNull("url_logo") ? "" : jsonStore.getString("url_logo");
        this.accept_credit	= jsonStore.isNull("accept_credit") ? "" : jsonStore.getString("accept_credit");
        this.preview_note	= jsonStore.isNull("preview_note") ? "" : jsonStore.getString("preview_note");
        this.static_pickup_time = jsonStore.isNull("static_pickup_time") ? "" : jsonStore.getString("static_pickup_time");
        this.short_name		= jsonStore.isNull("short_name") ? "" : jsonStore.getString("short_name");
        this.opening_times	= jsonStore.isNull("opening_times") ? "" : jsonStore.getString("opening_times");

        // Recomputed only during a parse, so it reflects ready_in as of the last fromJSON call,
        // not later changes to that field.
        this.ready_in_elems = this.ready_in.split(",");

        // A new Menus is assigned before parsing, so when "menus" is missing or not an array, the
        // exception is dropped and the store holds a new Menus object instead of the old one or
        // null.
        this.menus = new Menus();
        try { this.menus.fromJSON(jsonStore.getJSONArray("menus")); } catch (JSONException e) { }

        this.loyaltyPrograms = new Loyalties();
        // Same pattern for the loyalty programs, but they are read from the "loyalty" key, not a
        // key named after the field.
        try { this.loyaltyPrograms.fromJSON(jsonStore.getJSONArray("loyalty")); } catch (JSONException e) { }
    }

    /**
     * Writes the same forty-nine keys that fromJSON reads, plus "menus" and "loyalty";
     * ready_in_elems is not written, because fromJSON rebuilds it from ready_in.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("alpha_mi_head", alpha_mi_head);
        json.put("color_bar_bg", color_bar_bg);
        json.put("color_bar_fg", color_bar_fg);
        json.put("color_body_bg", color_body_bg);
        json.put("color_body_fg", color_body_fg);
        json.put("color_cell_bg", color_cell_bg);
        json.put("color_cell_fg", color_cell_fg);
        json.put("color_cell_tap_bg", color_cell_tap_bg);
        json.put("color_cell_tap_fg", color_cell_tap_fg);
        json.put("color_menu_closed", color_menu_closed);
        json.put("color_menu_open", color_menu_open);
        json.put("color_mi_head_bg", color_mi_head_bg);
        json.put("color_mi_head_fg", color_mi_head_fg);
        json.put("color_mi_cell_bg", color_mi_cell_bg);
        json.put("color_mi_cell_fg", color_mi_cell_fg);
        json.put("color_mi_cell_tap_bg", color_mi_cell_tap_bg);
        json.put("color_mi_cell_tap_fg", color_mi_cell_tap_fg);
        json.put("color_mi_cell_sep", color_mi_cell_sep);
        json.put("color_but_add_order", color_but_add_order);
        json.put("color_but_preview", color_but_preview);
        json.put("color_but_submit_order", color_but_submit_order);
        json.put("color_kb_back", color_kb_back);
        json.put("color_min_track_tint", color_min_track_tint);
        json.put("color_max_track_tint", color_max_track_tint);
        json.put("color_thumb_tint", color_thumb_tint);
        json.put("store_id", store_id);
        json.put("name", name);
        json.put("address", address);
        json.put("phone", phone);
        json.put("email", email);
        json.put("lat", lat);
        json.put("lng", lng);
        json.put("offer", offer);
        json.put("credit", credit);
        json.put("currency", currency);
        json.put("distance", distance);
        json.put("distance_type", distance_type);
        json.put("status", status);
        json.put("website", website);
        json.put("twitter", twitter);
        json.put("facebook", facebook);
        json.put("blurb", blurb);
        json.put("ready_in", ready_in);
        json.put("url_logo", url_logo);
        json.put("accept_credit", accept_credit);
        json.put("preview_note", preview_note);
        json.put("static_pickup_time", static_pickup_time);
        json.put("short_name", short_name);
        json.put("opening_times", opening_times);

        // The put runs only after the nested toJSON returns, so a JSONException from either list
        // drops the exception and leaves that key out.
        try { json.put("menus", this.menus.toJSON()); } catch (JSONException e) { }
        try { json.put("loyalty", this.loyaltyPrograms.toJSON()); } catch (JSONException e) { }

        return json;
    }

    /**
     * Builds one option per comma-separated entry of ready_in, in order: "0,1,5" gives "Ready
     * Now"/"0", "1 min"/"1" and "5 mins"/"5". Entries that are not plain integers, including ones
     * with spaces such as " 5", fail parseInt and are skipped, and an empty ready_in gives an
     * empty list.
     */
    public ArrayList<ReadyInOption> getReadyInOptions() {

        ArrayList<ReadyInOption> multiple_ready_in = new ArrayList<ReadyInOption>();

        if (!this.ready_in.equals("")) {
            String[] elems = this.ready_in.split(",");
            for (int i=0; i<elems.length; i++) {
                try {
                    String elem = elems[i];
                    int time = Integer.parseInt(elem);
                    String text;

                    if (elem.equals("") || time == 0)
                        text = "Ready Now";
                    else if (time == 1)
                        text = "1 min";
                    else
                        text = elem + " mins";

                    ReadyInOption option = new ReadyInOption();
                    option.name = text;
                    option.value = elem;

                    multiple_ready_in.add(option);
                }
                catch (Exception e) {} // invalid parseInt error
            }
        }

        return multiple_ready_in;
    }

    public boolean acceptsCredit() {
        // Only "Y", in either case, counts as accepting credit; "" or any other value means no.
        return this.accept_credit.equalsIgnoreCase("Y");
    }

    public boolean offersDineIn() {
        // The comparison ignores case. "BOTH" makes both offersDineIn and offersTakeaway true, and
        // an empty offer makes both false.
        return this.offer.equalsIgnoreCase("DINEIN") || this.offer.equalsIgnoreCase("BOTH");
    }

    public boolean offersTakeaway() {
        return this.offer.equalsIgnoreCase("TAKEAWAY") || this.offer.equalsIgnoreCase("BOTH");
    }

    public boolean hasReadyInOptions() {
        // Also true when ready_in is empty but a static pickup time is accepted, so
        // getReadyInOptions can return an empty list while this returns true.
        return !this.ready_in.equals("") || this.acceptsStaticPickupTime();
    }

    public boolean acceptsStaticPickupTime() {
        return this.static_pickup_time.equalsIgnoreCase("Y");
    }

    public boolean hasPreviewNote() {
        return !this.preview_note.equals("");
    }

    public boolean isOpen() {
        // Only a status of "OPEN", in any case, counts as open; an empty status reads as closed.
        return this.status.equalsIgnoreCase("OPEN");
    }

    public String getLogoUrl2x() {
        String url = Helper.BASE_URL + this.url_logo.replaceAll("(.*)(\\.[a-z]{3})", "$1@2x$2"); // name@2x.ext
        Helper.Log("Logo URL: " + url);
        return url;
    }

    public String getLogoUrl() {
        // Uses the same base as getLogoUrl2x without the @2x suffix, so an empty url_logo yields
        // just Helper.BASE_URL.
        String url = Helper.BASE_URL + this.url_logo;
        Helper.Log("Logo URL: " + url);
        return url;
    }
}
