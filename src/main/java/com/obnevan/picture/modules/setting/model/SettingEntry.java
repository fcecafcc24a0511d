package com.obnevan.picture.modules.setting.model;

import java.io.Serializable;

/**
 * Equality and hash use key only, so entries with the same key but different timestamps count as
 * equal.
 */
public class SettingEntry implements Serializable {
	
	public String key;
	
	public long timestamp;
	
	@Override
	public boolean equals(Object o) {
		return o == null ? false : key.equals(((SettingEntry) o).key);
	}
	
	@Override
	public int hashCode() {
		return key.hashCode();
	}

}
