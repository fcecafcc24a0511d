/*
 * Follows username through WeiboClient when run, and reports to no listener.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

class SinaFollowTask implements Runnable {

	private final String username;
	final ShareManager owner;

	SinaFollowTask(final ShareManager owner, final String username) {
		this.owner = owner;
		this.username = username;
	}

	private void follow(boolean isRetry) {
		try {
			WeiboClient.getInstance(owner.context).createFriendship(username);
		} catch (WeiboException e) {
			// If reloginIfNeeded returns true, the follow runs once more; isRetry blocks further
			// retries, and the trace prints either way.
			if (!isRetry && owner.reloginIfNeeded(e.getErrorCode())) {
				follow(true);
			}
			e.printStackTrace();
		}
	}

	public void run() {
		follow(false);
	}

}
