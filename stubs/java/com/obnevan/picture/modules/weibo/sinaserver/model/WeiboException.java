// Stand-in for the Sina Weibo SDK's error (sinaserver.model.WeiboException), unchecked as the app's
// callers expect. Codes used by the stand-in WeiboClient: 40111 no or expired session, 403 wrong
// user name or password, 404 no such user, 400 missing or bad argument.
package com.obnevan.picture.modules.weibo.sinaserver.model;

public class WeiboException extends RuntimeException {
	private final int errorCode;

	public WeiboException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
