/*
 * Notified when a finished download's file name equals getName().
 */
package com.obnevan.picture.modules.homepage;

import java.io.File;

/**
 * 下载完成后回调接口，外部可以用此接口来检测下载回调事件
 */
public interface DownloadListener {
	public void onDownloaded(File file, String downloadUrl);

	public String getName();
}
