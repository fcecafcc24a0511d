package com.obnevan.picture.modules.setting.model;

import java.io.Serializable;

/**
 * Equality and hash use path only, so entries with the same path but different sizes count as
 * equal.
 */
public class SettingEntry implements Serializable {
	
	public String path;
	
	public long size;
	
	@Override
	public boolean equals(Object o) {
		return o == null ? false : path.equals(((SettingEntry) o).path);
	}
	
	@Override
	public int hashCode() {
		return path.hashCode();
	}

}
