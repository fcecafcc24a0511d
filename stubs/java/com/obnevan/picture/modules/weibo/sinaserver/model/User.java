// Stand-in for the Sina Weibo SDK's user (sinaserver.model.User), built from the JSON the stand-in
// WeiboClient gives out (kept in json so the app can cache it).
package com.obnevan.picture.modules.weibo.sinaserver.model;

import org.json.JSONObject;

public class User {
	public String json;
	private final long id;
	private final String name;
	private final String avatarUrl;

	public User(JSONObject o) {
		try {
			id = o.getLong("id");
			name = o.getString("name");
			avatarUrl = o.optString("avatarUrl", "");
		} catch (Exception e) {
			throw new WeiboException("bad user data: " + e, 400);
		}
		json = o.toString();
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getScreenName() {
		return name;
	}

	public String getNickname() {
		return name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getProfileImageUrl() {
		return avatarUrl;
	}
}
