package com.obnevan.picture.cache;

public interface ToggleListener {
	void onToggle(boolean flag);
}
