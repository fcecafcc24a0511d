/*
 * Sends the typed text comment for the picture at the current position. It reports the event and
 * hides the keyboard, then requires non-empty text and a stored user. It then builds a
 * SettingsData entry, shows it in the comment fragment at once, maps the PostCommentCallback to
 * it, and asks ShareManager to post, passing syncCheckBox's state as a flag.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.cache.WeiboListListener;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.model.SettingsData;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;

class PostCommentClickListener implements android.view.View.OnClickListener {
    final WeiBoEnlargeActivity activity;

    PostCommentClickListener(WeiBoEnlargeActivity weiboenlargeactivity) {
        activity = weiboenlargeactivity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.getInstance().reportDiscussByText(activity, WeiBoEnlargeActivity.weiBoItem.title);
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so the keyboard is hidden only when some
        // view has focus.
        if (activity.getCurrentFocus() != null) {
            inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        // This read comes before the text check, so picList must hold a PictureItem at position
        // even when the comment is empty.
        PictureItem pictureitem = (PictureItem) activity.picList.get(activity.position);
        String s = activity.commentEdit.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces is
        // still posted.
        if (!TextUtils.isEmpty(s)) {
            User user = ShareManager.getInstance(activity.getApplicationContext()).loadUserInfo((WeiboListListener) null);
            // With no stored user, nothing is posted and no message is shown.
            if (user != null) {
                SettingsData settingsdata = new SettingsData();
                settingsdata.mode = 1;
                settingsdata.dingCount = 0;
                settingsdata.content = s;
                // path holds the poster's name, shown as the commenter.
                settingsdata.screenName = user.getScreenName();
                PostCommentCallback postcommentcallback = new PostCommentCallback(this);
                activity.addCommentToFragment(settingsdata);
                // Registered before postComment so PostCommentCallback.onFailure can find this
                // SettingsData even if the share ends quickly.
                activity.putItemByKey(postcommentcallback, settingsdata);
                ShareManager.getInstance(activity.getApplicationContext()).postComment(activity.getApplicationContext(), s, pictureitem, activity.syncCheckBox.isChecked(), postcommentcallback);
                DeviceUtil.playSound(activity.getApplicationContext());
                // After sending, the stored sync choice resets to false.
                // CommentButtonClickListener stores true again when the comment panel reopens.
                activity.saveCheckboxState(false);
            }
        } else {
            Toast.makeText(WeiBoEnlargeActivity.context, R.string.comment_content, Toast.LENGTH_SHORT).show();
        }
    }
}
