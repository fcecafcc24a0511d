/*
 * Dialog button handler that opens WeiBoLoginActivity with the extra isRecSub set to false,
 * starting it from the activity's static context rather than the stored owner.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogClickListener implements DialogInterface.OnClickListener
{
	final WeiBoEnlargeActivity owner;

	LoginDialogClickListener(WeiBoEnlargeActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent();
		intent.setClass(WeiBoEnlargeActivity.context, WeiBoLoginActivity.class);
		intent.putExtra("isRecSub", false);
		WeiBoEnlargeActivity.context.startActivity(intent);
	}
}
