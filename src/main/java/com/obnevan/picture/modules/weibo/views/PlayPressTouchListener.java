package com.obnevan.picture.modules.weibo.views;

import android.view.MotionEvent;
import android.view.View;

import com.obnevan.picture.R;

class PlayPressTouchListener implements View.OnTouchListener
{
	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	PlayPressTouchListener(WeiBoEnlargeActivity.ImageDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// The pressed background on down, the normal
		// one on release or cancel. Returning false lets other handlers still get the event.
		switch (event.getAction())
		{
		default:
			return false;
		case MotionEvent.ACTION_DOWN:
			fragment.playLayout.setBackgroundResource(R.drawable.author_voice_f);
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		}
		fragment.playLayout.setBackgroundResource(R.drawable.author_voice_n);
		return false;
	}
}
