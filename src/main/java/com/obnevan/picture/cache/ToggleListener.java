/*
 * Single callback that delivers one boolean result.
 */
package com.obnevan.picture.cache;

public interface ToggleListener {
	void onResult(boolean flag);
}
