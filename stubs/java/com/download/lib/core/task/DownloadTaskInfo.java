// Stand-in for the outside download library's task record (com.download.lib.core.task.DownloadTaskInfo),
// the one name for the five DownloadTaskInfo names the app imports.
package com.download.lib.core.task;

import java.io.Serializable;
import java.util.UUID;

public class DownloadTaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Set by the library itself: no caller gives one, and the queue matches tasks by it. */
	public String id = UUID.randomUUID().toString();
	public String title;
	public String url;
	public String sourceUrl;
	/** The file is written to savePath + fileName, with no separator added. */
	public String savePath;
	public String fileName;
	public int status;
	public boolean isNewTask;
	public long createTime;
}
