/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is never
 * read here.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final WeiBoEnlargeActivity owner;

	CancelDialogClickListener(WeiBoEnlargeActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
