/*
 * Share button handler that sends the favorite image now shown to any app that accepts images. It
 * builds an ACTION_SEND intent with a fixed subject, the app's share text and a file URI for the
 * item's path, then opens the system chooser titled with the activity's title.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obnevan.picture.R;
import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final LocalFileFavoriteEnlargeActivity activity;

    ShareClickListener(LocalFileFavoriteEnlargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources()
                .getString(R.string.share_content_info) + "   ");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // currentPosition must index localFileList, and each element must be a FavoriteItem;
        // unlike the delete handler, nothing here catches an out-of-range index or a failed cast.
        String path = ((FavoriteItem)activity.localFileList.get(activity.currentPosition)).path;
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
    }
}
