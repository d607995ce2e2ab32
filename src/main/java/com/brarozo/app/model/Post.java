/*
 * Holds a post's text fields, read from JSON and written back under the same key names, and can be
 * cloned. Each field is read on its own, so one missing key does not stop the others.
 */
package com.brarozo.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Post implements Cloneable {
	public String type, from, body, web_url, native_url, picture_width, picture_height, from_icon, picture, picture_original, description;
	
	public void fromJSON(JSONObject json) throws JSONException {
		// Any failure, such as a missing key, leaves that field at its previous value, which is
		// null on a new Post.
		try {
			this.type = json.getString("type");
		} catch (Exception e) { }
		try {
			this.from = json.getString("from");
		} catch (Exception e) { }
		try {
			this.body = json.getString("body");
		} catch (Exception e) { }
		try {
			this.web_url = json.getString("web_url");
		} catch (Exception e) { }
		try {
			this.native_url = json.getString("native_url");
		} catch (Exception e) { }
		try {
			this.picture_width = json.getString("picture_width");
		} catch (Exception e) { }
		try {
			this.picture_height = json.getString("picture_height");
		} catch (Exception e) { }
		try {
			this.from_icon = json.getString("from_icon");
		} catch (Exception e) { }
		try {
			this.picture = json.getString("picture");
		} catch (Exception e) { }
		try {
			this.picture_original = json.getString("picture_original");
		} catch (Exception e) { }
		try {
			this.description = json.getString("description");
		} catch (Exception e) { }
	}
	
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		
		// Fields that are still null are left out, because JSONObject.put with a null value
		// removes the key; a new Post read from partial JSON therefore writes back only the keys
		// it received.
		json.put("type", type);
		json.put("from", from);
		json.put("body", body);
		json.put("web_url", web_url);
		json.put("native_url", native_url);
		json.put("picture_width", picture_width);
		json.put("picture_height", picture_height);
		json.put("from_icon", from_icon);
		json.put("picture", picture);
		json.put("picture_original", picture_original);
		json.put("description", description);
		
		return json;
	}
	
    // Creates a shallow copy of this Post
	public Object clone () {
        Object o = null;

        try {
            // Because Post implements Cloneable, super.clone copies every field, and the copy
            // shares the same immutable String objects.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace ( );
        }

        return o;
	}
}
