/*
 * Callback pair delivering the fetched wall Posts, or a failure message.
 */
package com.brarozo.app.api.listener;

import com.brarozo.app.model.Posts;

public interface GetPostsListener {
	void getPostsSuccess(Posts posts);
	void getPostsFail(String message);
}
