package com.obnevan.picture.modules.homepage.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.download.lib.core.task.DownloadTaskInfo;

/**
 * Only message code 0xa is handled, and it expects a DownloadTaskInfo serialized under "download".
 * Other codes are ignored.
 */
class DownloadHandler extends Handler {
	final QCPictureHomePageActivity activity;

	DownloadHandler(QCPictureHomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0xa:
			if (paramMessage != null) {
				Bundle localBundle = paramMessage.getData();

				if (localBundle != null) {
					DownloadTaskInfo taskInfo = (DownloadTaskInfo) localBundle
							.getSerializable("download");
					activity.showDownloadPrompt(taskInfo);
				}
			}
		}
	}
}
