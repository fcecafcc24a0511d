/*
 * Reposts the picture at the current position with the text typed in shareEdit. It hides the share
 * panel, closes the keyboard, and calls ShareManager.repostWeibo with a ShareCallback that posts
 * the result toast.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.model.PictureItem;

class RepostClickListener implements android.view.View.OnClickListener {
    final WeiBoEnlargeActivity activity;

    RepostClickListener(WeiBoEnlargeActivity weiboenlargeactivity) {
        activity = weiboenlargeactivity;
    }

    @Override
    public void onClick(View view) {
        // The share panel closes before sending.
        activity.shareLayout.setVisibility(View.GONE);
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        // The item is cast to PictureItem, so position must index a real picture.
        // SharePanelClickListener only opens this panel when the page is not the placeholder.
        PictureItem pictureitem = (PictureItem) activity.picList.get(activity.position);
        // The text is sent exactly as typed, including an empty string.
        String s = activity.shareEdit.getText().toString();
        ShareManager.getInstance(activity.getApplicationContext()).repostWeibo(new ShareCallback(this), pictureitem, s);
    }
}
