// Stand-in for the Sina Weibo SDK's user tag (sinaserver.model.Tag): one key/value pair.
package com.obnevan.picture.modules.weibo.sinaserver.model;

public class Tag {
	private final String key;
	private final String value;

	Tag(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
