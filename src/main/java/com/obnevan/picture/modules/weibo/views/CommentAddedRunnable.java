/*
 * Runs on the fragment's handler to put a newly added comment at the top of the shared
 * `commentList`, redraw the rows, raise `addedCount`, update the total label and hide the
 * no-comment text.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.R;
import com.obnevan.picture.model.SettingsData;

class CommentAddedRunnable implements Runnable
{

	final CommentSendCallback parent;
	private final SettingsData comment;

	CommentAddedRunnable(CommentSendCallback commentsendcallback, SettingsData settingsdata)
	{
		super();
		parent = commentsendcallback;
		comment = settingsdata;
	}

	@Override
	public void run()
	{
		// Inserting at index 0 puts the newest comment first. Passing the same list back to the
		// adapter keeps it pointing at the list just edited.
		parent.fragment.commentList.add(0, comment);
		parent.fragment.adapter.setComments(parent.fragment.commentList);
		parent.fragment.adapter.notifyDataSetChanged();
		// addedCount counts comments added here; the shown total is commentTotal plus addedCount,
		// e.g. 12 + 1 = 13.
		parent.fragment.addedCount = parent.fragment.addedCount + 1;
		// The label needs the activity's resources, so it is skipped once the fragment is
		// detached; hiding the no-comment text still happens.
		if (parent.fragment.getActivity() != null)
		{
			parent.fragment.timesText.setText((new StringBuilder(String.valueOf(parent.fragment.getActivity().getResources().getString(R.string.times_center)))).append(parent.fragment.commentTotal + parent.fragment.addedCount).toString());
		}
		parent.fragment.noCommentText.setVisibility(View.GONE);
	}
}
