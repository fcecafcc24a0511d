/*
 * Receives album taps and long presses as PictureResultListener calls. onSuccess opens the screen
 * matching the item's type, while onFailure asks whether to delete the item, and
 * DeleteConfirmListener or CancelDialogListener handles the answer. Items of type 6 or 7, and the
 * item titled with the qc_hd string, are never offered for deletion.
 */
package com.obnevan.picture.modules.homepage.views;

import android.app.AlertDialog;
import android.content.Intent;

import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.common.PictureResultListener;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.modules.setting.views.QCPictureAppRecommendActivity;
import com.obnevan.picture.modules.weibo.views.QCSquareActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoThumbnailsActivity;

class ItemActionHandler implements PictureResultListener {

	ItemActionHandler(QCPictureHomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	final QCPictureHomePageActivity activity;

	@Override
	public void onSuccess(ItemSetting item) {
		if (item != null) {
			// Types 6 and 7 open fixed screens and ignore the item's other contents; every other
			// type opens its thumbnails through WeiBoThumbnailsActivity.launch.
			if(item.type == 6)
			{
				final Intent intent = new Intent(activity, QCPictureAppRecommendActivity.class);
				activity.startActivity(intent);
			}
			else if(item.type == 7)
			{
				final Intent intent = new Intent(activity, QCSquareActivity.class);
				activity.startActivity(intent);
			}
			else
			{
			WeiBoThumbnailsActivity.launch(activity.context, item);
			// For albums whose action type is 1, opening the album sets the shared count for its
			// package name to 0. Packages with no entry stay absent, and nothing happens while
			// newPicCounts is null.
			if((QCPictureApplication.newPicCounts != null) && (item.action != null)  && (item.action.type == 1))
			{
				if(QCPictureApplication.newPicCounts.containsKey(item.action.packageName))
				{
				QCPictureApplication.newPicCounts.remove(item.action.packageName);
				QCPictureApplication.newPicCounts.put(item.action.packageName, 0);
				}
			}
			}
			 
		}
	}

	@Override
	public void onFailure(ItemSetting item) {
		// A null item is ignored instead of raising a prompt.
		if (item == null) {
			return;
		}
		
		// The title must be non-null here, or equals throws before the type checks run.
		if (item.title.equals(activity.getResources().getString(R.string.qc_hd))
				|| (item.type == 7) || (item.type == 6)) 
		{
			return;
		}
		// The confirm button deletes the item through DeleteConfirmListener, and the cancel button
		// only closes the prompt.
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage(R.string.is_delete_item);
		builder.setTitle(R.string.prompt);
		builder.setPositiveButton(R.string.ok,
				new DeleteConfirmListener(this, item));
		builder.setNegativeButton(R.string.cancel,
				new CancelDialogListener(this));
		final AlertDialog alert = builder.create();
		alert.show();

	}
}
