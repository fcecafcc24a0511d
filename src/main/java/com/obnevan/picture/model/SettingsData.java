/*
 * Serializable data holder of flags and text fields, with dingCount -1 by default and a nested
 * Record.
 */
package com.obnevan.picture.model;

import java.io.Serializable;

/**
 * 数据模块
 */
public class SettingsData implements Serializable{
	public boolean enabled = true;
	public boolean visible = true;
	public String commentId = "";
	public String screenName = "";
	public String createdAt = "";
	public String content = "";
	public int dingCount = -1;
	public String key = "";
	public int mode = 0;
	public Record info;
}
