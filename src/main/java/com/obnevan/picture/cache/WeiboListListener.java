package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.User;

import java.util.ArrayList;

public interface WeiboListListener {
	void onStart();

	void onResult(User user, ArrayList tasks);
}
