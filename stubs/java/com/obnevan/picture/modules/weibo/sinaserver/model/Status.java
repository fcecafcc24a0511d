// Stand-in for the Sina Weibo SDK's status (sinaserver.model.Status), as the stand-in WeiboClient
// hands it out in a timeline.
package com.obnevan.picture.modules.weibo.sinaserver.model;

public class Status {
	/** The time the status was posted, as text. */
	public String createdAt;
	private final long id;
	private final User user;
	private final String text;
	private final String thumbnailUrl;
	private final String middleUrl;
	private final String largeUrl;

	Status(long id, User user, String text, String thumbnailUrl, String middleUrl, String largeUrl, String createdAt) {
		this.id = id;
		this.user = user;
		this.text = text;
		this.thumbnailUrl = thumbnailUrl;
		this.middleUrl = middleUrl;
		this.largeUrl = largeUrl;
		this.createdAt = createdAt;
	}

	public long getId() {
		return id;
	}

	public User getUser() {
		return user;
	}

	public String getText() {
		return text;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getMiddleUrl() {
		return middleUrl;
	}

	public String getLargeUrl() {
		return largeUrl;
	}
}
