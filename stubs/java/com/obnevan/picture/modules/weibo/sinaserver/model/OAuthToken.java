// Stand-in for the Sina Weibo SDK's access token (sinaserver.model.OAuthToken).
package com.obnevan.picture.modules.weibo.sinaserver.model;

public class OAuthToken {
	public String accessToken;

	public OAuthToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
