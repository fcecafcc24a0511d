package com.obnevan.picture.model;

import java.io.Serializable;

/**
 * One picture of an album: its ids, text, image URLs, voice and author page.
 */
public class PictureItem implements Serializable {
	/** Picture id; also the paging anchor ("0" for a first page). */
	public String id;
	public String weiboId;
	public String text;
	/** Creation time as the server sends it. */
	public String time;
	public String thumbUrl;
	public String lowUrl;
	public String highUrl;
	public String gifUrl;
	/** Page shared in links to the picture. */
	public String shareUrl;
	/** The picture's voice, or null. */
	public Record voice;
	/** The author's album. */
	public ItemSetting itemSetting;
}
