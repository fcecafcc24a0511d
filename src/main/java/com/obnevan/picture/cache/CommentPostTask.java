/*
 * Posts a comment on a picture from a worker thread as the cached user and reports only that
 * result through the callback. After that, if the share URL can be shortened, it also comments on
 * the linked status and, when alsoRepost is set, reposts it. Failures in these later steps are
 * only logged.
 */
package com.obnevan.picture.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.WeiboApi;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

class CommentPostTask implements Runnable {
    final ShareManager manager;
    private final Context context;
    private final PictureItem item;
            private final String title;
            private final ActionListener callback;
            private final boolean alsoRepost;

    CommentPostTask(ShareManager manager, Context context, PictureItem item, String title, ActionListener callback, boolean alsoRepost) {
        this.manager = manager;
        this.context = context;
        this.item = item;
        this.title = title;
        this.callback = callback;
        this.alsoRepost = alsoRepost;
    }

    public void run() {
        User user = manager.loadUserInfo(null);
        boolean success;
        try {
            // A null cached user makes this line throw, and the catch turns that into onFailure,
            // as it does any other exception.
            success = WeiboApi.getInstance().postComment(context, item.id, title, new StringBuilder(String.valueOf(user.getId())).toString(), user.getName(), user.getAvatarUrl());
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
        WeiboClient client = WeiboClient.getInstance(context);
        String str = "";
        try {
            str = client.shortenUrl(item.shareUrl);
        } catch (WeiboException e) {
            e.printStackTrace();
        }
        // An empty short link, whether from a thrown exception or an empty reply, skips both the
        // status comment and the repost.
        if (!TextUtils.isEmpty(str)) {
            try {
                String comment = "「xxx」（源自@示例图库）".replace("xxx", title) + str;
                Log.e("ad", "comment---------------"+comment);
                WeiboClient.getInstance(context).createComment(comment, item.weiboId);
            } catch (WeiboException e) {
                e.printStackTrace();
            }
            if (alsoRepost) {
                try {
                    // The template depends on whether the item has voice. Next, xxx becomes the
                    // comment title and zzzzz the name in itemSetting.title, and the short link is
                    // appended.
                    String text = item.voice==null?"「xxx」我评论了@zzzzz 的图片（源自@示例图库）快来看看吧>>":"「xxx」我评论了@zzzzz 的有声图片（源自@示例图库）快来看看吧>>";
                    text = text.replace("xxx", title).replace("zzzzz", item.itemSetting.title)+str;
                    client.repostStatus(item.weiboId, text);
                } catch (WeiboException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
