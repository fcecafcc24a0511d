/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is never
 * read here.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	DismissDialogListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
