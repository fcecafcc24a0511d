/*
 * Handles messages whose code is 0xa by reading the serialized task info stored under "download"
 * in the message data and passing it to the activity's download prompt; all other codes are
 * ignored.
 */
package com.obnevan.picture.modules.homepage.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.download.lib.core.task.DownloadTaskInfo;

class DownloadHandler extends Handler {
	final QCPictureHomePageActivity activity;

	DownloadHandler(QCPictureHomePageActivity activity) {
		// The no-argument Handler binds to the looper of the thread that builds it, which is the
		// thread constructing the activity.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0xa:
			if (msg != null) {
				Bundle bundle = msg.getData();

				if (bundle != null) {
					DownloadTaskInfo taskInfo = (DownloadTaskInfo) bundle
							.getSerializable("download");
					activity.showDownloadPrompt(taskInfo);
				}
			}
		}
	}
}
