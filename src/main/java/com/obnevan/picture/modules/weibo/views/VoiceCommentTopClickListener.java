/*
 * Upvotes a voice comment in the UI first: it plays the +1 animation, raises dingCount, disables
 * the item and refreshes the list, and only then sends the vote through ShareManager.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.model.SettingsData;

class VoiceCommentTopClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	
	private final SettingsData item;
	
	VoiceCommentTopClickListener(CommentAdapter ad, SettingsData k) {
		adapter = ad;
		item = k;
	}
	
	@Override
	public void onClick(View v) {
		// The cast requires the fragment to be hosted by a WeiBoEnlargeActivity.
		WeiBoEnlargeActivity activity = (WeiBoEnlargeActivity) adapter.fragment.getActivity();
		activity.playAddOneAnimation();
		item.dingCount = item.dingCount + 1;
		item.enabled = false;
		adapter.notifyDataSetChanged();
		// The comment id is turned into its string form, so 1234 becomes "1234".
		String folderName = new StringBuilder().append(item.commentId).toString();
		ShareManager.getInstance(adapter.fragment.getActivity().getApplicationContext())
			.dingComment(folderName);				

	}

}
