package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.VoiceManager;
import com.obnevan.picture.model.NameSize;

class StopRecordTask implements Runnable
{
	final WeiBoEnlargeActivity activity;

	StopRecordTask(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Recording is stopped first. Its result, whatever it is, goes to sendVoiceComment.
		NameSize nameSize = VoiceManager.getInstance().stopRecord();
		activity.sendVoiceComment(nameSize);
	}
}
