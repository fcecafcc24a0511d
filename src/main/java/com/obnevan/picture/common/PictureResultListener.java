/*
 * Reports whether work on an ItemSetting succeeded or failed, passing the setting back either way.
 */
package com.obnevan.picture.common;

import com.obnevan.picture.model.ItemSetting;

public interface PictureResultListener {
	
	public void onSuccess(ItemSetting itemSetting);
	public void onFailure(ItemSetting itemSetting);
	
}
