/*
 * Back or close click for the enlarge screen, handled in priority order: the keyboard is hidden
 * first, then an open comment panel or share panel is closed, and only when neither is open does
 * the screen finish and return its page and picture list.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnevan.picture.cache.VoiceManager;

class BackOrCloseClickListener implements View.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	BackOrCloseClickListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.getCurrentFocus() != null)
		{
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
		if (activity.commentLayout.getVisibility() == View.VISIBLE)
		{
			activity.animateFooter(false);
		}
		else if (activity.shareLayout.getVisibility() == View.VISIBLE)
		{
			activity.shareLayout.setVisibility(View.GONE);
		}
		else
		{
			Intent intent = new Intent(activity, WeiBoThumbnailsActivity.class);
			if (activity.picList.contains(activity.placeholderItem))
				activity.picList.remove(activity.placeholderItem);
			intent.putExtra("page", activity.currentPage);
			intent.putExtra("piclist", activity.picList);
			// Result code 20 with the extras page and piclist goes back to the caller before
			// finish; voice playback is cancelled first so it does not outlive the screen.
			activity.setResult(20, intent);
			VoiceManager.getInstance().cancel();
			activity.finish();
		}
	}
}
