package com.obnevan.picture.modules.localfavorite.views;

import android.content.DialogInterface;

import com.obnevan.picture.modules.localfavorite.LocalFileManager;
import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	final LocalFileFavoriteEnlargeActivity activity;
	
	DeleteConfirmListener(LocalFileFavoriteEnlargeActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Deletes the file of the page currently shown. DeleteFileCallback receives the result.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Delete the current picture
		LocalFileManager.getInstance().deleteFile(new DeleteFileCallback(activity), 
				((FavoriteItem)activity.localFileList.get(activity.currentPosition)).path,
				0L);
		
	}
}
