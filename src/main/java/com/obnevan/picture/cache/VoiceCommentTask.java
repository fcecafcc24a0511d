package com.obnevan.picture.cache;

import android.text.TextUtils;
import android.util.Log;

import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.WeiboApi;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

/**
 * Posts a voice comment on the picture, then a comment with a short link and, if repost is
 * set, a repost. Each step reports or prints its own failure.
 */
class VoiceCommentTask implements Runnable {
	final ShareManager owner;
	private final int durationSeconds;
	private final String voicePath;
	private final PictureItem picture;
	private final ActionListener callback;
	private final boolean repost;

	VoiceCommentTask(ShareManager owner, int durationSeconds,
			String voicePath, PictureItem picture,
			ActionListener callback, boolean repost) {
		this.owner = owner;
		this.durationSeconds = durationSeconds;
		this.voicePath = voicePath;
		this.picture = picture;
		this.callback = callback;
		this.repost = repost;
	}

	public void run() {
		int seconds = this.durationSeconds;
		// The seconds are raised by one when they equal owner.lastDuration, the value the last
		// voice comment went out with. This adjusted value goes to the upload and into both
		// message texts.
		if (seconds == owner.lastDuration)
			seconds++;
		owner.lastDuration = seconds;
		// A null user fails on its first getter inside the try, so it reaches onFailure.
		User localWeiboUserInfo = owner.loadUserInfo(null);
		try {
			if (WeiboApi.getInstance().uploadCommentWithFile(this.voicePath, this.picture.id,
					localWeiboUserInfo.getId() + "", localWeiboUserInfo.getAvatarUrl(),
					localWeiboUserInfo.getNickname(), seconds))
				this.callback.onSuccess();
			else
				this.callback.onFailure();
		} catch (Exception localException) {
			localException.printStackTrace();
			this.callback.onFailure();
		}
		// The link comment and repost run whatever the upload result. Both are skipped when
		// shortening fails or returns empty.
		String shortUrl = "";
		WeiboClient localWeibo = WeiboClient.getInstance(owner.context);
		try {
			shortUrl = localWeibo.shortenUrl(this.picture.shareUrl);
		} catch (WeiboException localWeiboException1) {
			localWeiboException1.printStackTrace();
		}
		if (!TextUtils.isEmpty(shortUrl)) {
			try {
				String str2 = "";
				// "xxx" becomes the seconds, e.g. 5 gives "5秒".
				str2 = "我在@示例相册  留了一条「xxx秒的语音评论」给你,快来听听吧>>"
						.replace("xxx", seconds + "");
				str2 = str2 + shortUrl;
				Log.e("ad", "comment---------------" + str2);
				WeiboClient.getInstance(this.owner.context)
						.createComment(str2, this.picture.weiboId);
			} catch (WeiboException localWeiboException2) {
				localWeiboException2.printStackTrace();
			}
			if (this.repost)
				try {
					// The template depends on whether picture.voice is null. "zzzzz" becomes
					// the author's nickname.
					String str3 = this.picture.voice == null
							? "「我语音评论了xxx秒」@zzzzz 的图片（源自@示例相册）快来听听吧>>"
							: "「我语音评论了xxx秒」@zzzzz 的有声图片（源自@示例相册）快来听听吧>>";
					str3 = str3.replace("xxx", seconds + "")
							.replace("zzzzz", this.picture.itemSetting.title) + shortUrl;
					localWeibo.repostStatus(this.picture.weiboId, str3);
				} catch (WeiboException localWeiboException3) {
					localWeiboException3.printStackTrace();
				}
		}
	}

}
