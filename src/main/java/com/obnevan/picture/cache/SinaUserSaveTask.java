package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

class SinaUserSaveTask implements Runnable {

	private final String username;
	final ShareManager owner;

	SinaUserSaveTask(final ShareManager owner, final String username) {
		this.owner = owner;
		this.username = username;
	}

	private void saveUserInfo(boolean isRetry) {
		try {
			WeiboClient.getInstance(owner.context).createFriendship(username);
		} catch (WeiboException e) {
			if (!isRetry && owner.reloginIfNeeded(e.getErrorCode())) {
				saveUserInfo(true);
			}
			e.printStackTrace();
		}
	}

	public void run() {
		saveUserInfo(false);
	}

}
