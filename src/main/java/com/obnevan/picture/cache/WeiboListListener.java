/*
 * Two callbacks: a failure, or a loaded user with a list.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.User;

import java.util.ArrayList;

public interface WeiboListListener {
	void onFailed();

	void onLoaded(User user, ArrayList tasks);
}
