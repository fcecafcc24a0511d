/*
 * Downloads one voice clip URL into a target file as a Download job for VoiceManager's request
 * queue. execute sends onStart, then one onProgress per chunk read. It ends with onComplete, or
 * with onError after deleting any partial file. onStart, onComplete and onError are skipped when
 * no listener is set, and setListener can swap the listener the job reports to.
 */
package com.obnevan.picture.cache;

import android.os.Build;

import com.obnevan.picture.loader.Download;
import com.obnevan.picture.loader.LoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class VoiceDownloadTask implements Download {
	String url;
	File targetFile;
	final VoiceManager owner;
	LoadListener callback;

	public VoiceDownloadTask(VoiceManager owner, String url, File targetFile, LoadListener callback) {
		this.owner = owner;
		this.url = url;
		this.targetFile = targetFile;
		this.callback = callback;
	}

	private void downloadToFile() throws IOException {
		// On API levels below 8, connection reuse is switched off for the whole process.
		if (Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		}
		URL remoteUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) remoteUrl.openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		InputStream input = null;
		FileOutputStream output = null;
		try {
			input = conn.getInputStream();
			long total = (long) conn.getContentLength();
			output = new FileOutputStream(targetFile);
			byte[] buffer = new byte[8192];
			long progress = 0L;
			// When the length is unknown (-1), every report is 0; when it is known, this starting
			// value is replaced before the first report.
			int percentage = total < 1 ? 0 : 47;
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
				progress += (long) read;
				if (total >= 1) {
					// Example: 3000 of 12000 bytes gives 25; the last chunk gives 100, reported as
					// 99, so only onComplete means done.
					percentage = (int) (progress * 100 / total);
					percentage = percentage >= 100 ? 99 : percentage;
				}
				callback.onProgress(percentage);
			}
			output.flush();
		} finally {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
			conn.disconnect();
		}
	}

	public String getUrl() {
		return url;
	}

	public void setListener(LoadListener listener) {
		this.callback = listener;
	}

	public LoadListener getListener() {
		return this.callback;
	}

	public void execute() {
		if(callback != null){
			callback.onStart();
		}
		try {
			downloadToFile();
		} catch (Exception e) {
			// The partial file must go, because VoiceManager.play treats any existing cached file
			// as ready and plays it.
			if (targetFile.exists()) {
				targetFile.delete();
			}
			e.printStackTrace();
			if(callback != null){
				callback.onError();
			}
			return;
		}
		if(callback != null){
			callback.onComplete();
		}
	}
}
