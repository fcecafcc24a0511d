/*
 * Applies one download event to the recommend list on the UI thread. It finds the items whose tag
 * equals the keyword, rewrites their width field (state) and height field (progress), shows a
 * toast on success or error, then redraws the list. The state numbers are those sent by
 * AppRecommendCallbackListener.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.common.model.PictureInfo;

import java.util.Iterator;

class DownloadStatusTask implements Runnable {
	final QCPictureAppRecommendActivity activity;
	private final String keyword;
	private final int state;
	private final int progress;

	DownloadStatusTask(QCPictureAppRecommendActivity activity, String keyword, int state, int progress) {
		this.activity = activity;
		this.keyword = keyword;
		this.state = state;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (this.activity.items != null) {
			Iterator iterator = this.activity.items.iterator();
			while (iterator.hasNext()) {
				PictureInfo info = (PictureInfo) iterator.next();
				// Every item with an equal tag is updated, because the loop does not stop at the
				// first match.
				if (info.tag.equals(this.keyword))
					// state: 0 started, 1 in progress, 2 finished, 3 failed
					switch (this.state) {
						// Start and progress both map to width 0, which the adapter draws as a
						// percentage; progress 37, for example, shows "37%".
						case 0:
							info.width = 0;
							info.height = this.progress;
							break;

						case 1:
							info.width = 0;
							info.height = this.progress;
							break;

						// Completion sets width 1, so the row's button offers install. Height
						// takes the passed progress, which is 0 for completion events.
						case 2:
							info.width = 1;
							info.height = this.progress;
							Toast.makeText(this.activity.context, new StringBuilder().append(info.title).append(this.activity.getResources().getString(R.string.download_success)).toString(), Toast.LENGTH_SHORT).show();

							// The download is also reported to StatisticsReporter under the app's
							// title, once per matching item.
							StatisticsReporter.getInstance().reportDownloadApp(this.activity, info.title);

							break;

						// An error returns the row to width -1, so the download button reappears
						// for a retry.
						case 3:
							info.width = -1;
							info.height = this.progress;
							Toast.makeText(this.activity.context, new StringBuilder().append(info.title).append(this.activity.getResources().getString(R.string.download_error)).toString(), Toast.LENGTH_SHORT).show();
					}
			}
		}

		// The redraw runs even when items is null or nothing matched; it is skipped only before
		// the adapter exists.
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}
}
