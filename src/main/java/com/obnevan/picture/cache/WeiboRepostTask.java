/*
 * Reposts a picture's linked status from a worker thread, with text built from the item and an
 * optional title, and reports through the StatusListener. On a WeiboException it may log in again
 * through the manager and try one more time.
 */
package com.obnevan.picture.cache;

import android.text.TextUtils;

import com.obnevan.picture.common.StatusListener;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

class WeiboRepostTask implements Runnable {
    final ShareManager manager;
    private final PictureItem item;
            private final String title;
            private final StatusListener callback;

    WeiboRepostTask(ShareManager manager, PictureItem item, String title, StatusListener callback) {
        this.manager = manager;
        this.item = item;
        this.title = title;
        this.callback = callback;
    }

    /**
     * retried is true on the retry, so a failing relogin leads to at most one more attempt.
     */
    private void repost(boolean retried) {
        try {
            WeiboClient client = WeiboClient.getInstance(manager.context);
            String str = "";
            try {
                // A failed shortening leaves str empty, and the repost still goes ahead without a
                // link.
                str = client.shortenUrl(item.shareUrl);
            } catch (WeiboException e) {
            }
            String content;
            if (TextUtils.isEmpty(title)) {
                // Without a title, the 「xxx」 prefix is left out. The template also changes when
                // the item has voice, and zzzzz becomes itemSetting.title.
                String format = item.voice==null?"我分享了@zzzzz 的图片（源自@示例图库）快来看看吧>>":"我分享了@zzzzz 的有声图片（源自@示例图库）快来听听吧>>";
                content = new StringBuilder(String.valueOf(format.replace("zzzzz", item.itemSetting.title))).append(str).toString();
            } else {
                String format = item.voice==null?"「xxx」我分享了@zzzzz 的图片（源自@示例图库）快来看看吧>>":"「xxx」我分享了@zzzzz 的有声图片（源自@示例图库）快来听听吧>>";
                content = new StringBuilder(String.valueOf(format.replace("zzzzz", item.itemSetting.title).replace("xxx", title))).append(str).toString();
            }
            WeiboClient.getInstance(manager.context).repostStatus(item.weiboId, content);
            // Success is reported as onResult with two empty strings.
            callback.onResult("", "");
        } catch (WeiboException e) {
            // Retry once after logging in again with the saved account
            if (!retried && manager.reloginIfNeeded(e.getErrorCode())) {
                repost(true);
            } else {
                // Reached after a failed retry or when reloginIfNeeded returns false, and in both
                // cases the failure is reported through onStart.
                callback.onStart();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
                repost(false);
            }
        }
