/*
 * Holds the wall posts as a list and fills it from a JSON array, turning each element into a Post.
 */
package com.brarozo.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Posts extends ArrayList<Post> {
	private static final long serialVersionUID = -3390874521163029418L;

	/**
	 * Appends to the current contents, in server order. A non-object element throws, and the posts
	 * added before it stay in the list.
	 */
	public void fromJSON(JSONArray jsonPosts) throws JSONException {
		for (int i = 0; i < jsonPosts.length(); i++) {
			JSONObject jsonPost = jsonPosts.getJSONObject(i);
			
			Post post = new Post();
			// Post.fromJSON reads the element's fields, and a failure there also stops the loop.
			post.fromJSON(jsonPost);
			this.add(post);
		}
	}
}
