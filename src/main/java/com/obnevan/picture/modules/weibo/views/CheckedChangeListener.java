/*
 * Forwards every checked-state change of the compound button to the activity's saveCheckboxState,
 * passing the new checked state.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final WeiBoEnlargeActivity activity;

	CheckedChangeListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.saveCheckboxState(isChecked);
	}
}
