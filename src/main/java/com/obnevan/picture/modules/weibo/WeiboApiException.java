package com.obnevan.picture.modules.weibo;

/**
 * Error status returned by the picture server, with its code.
 */
public class WeiboApiException extends RuntimeException {
	private final int errorCode;

	public WeiboApiException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
