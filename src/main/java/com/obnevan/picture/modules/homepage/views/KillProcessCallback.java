/*
 * Cache-clearing callback that kills the app's own process whether clearing finishes or fails, so
 * an exit with cache clearing still ends the app. Start and progress events do nothing.
 */
package com.obnevan.picture.modules.homepage.views;

import android.os.Process;

import com.obnevan.picture.modules.setting.ClearProgressCallback;

class KillProcessCallback implements ClearProgressCallback{

	KillProcessCallback(SettingsCheckRunnable settingsCheckRunnable) {
		this.settingsCheckRunnable = settingsCheckRunnable;
	}

	final SettingsCheckRunnable settingsCheckRunnable;

	public void onClearStarted() {
	}

	public void onClearFinished(){
		Process.killProcess(Process.myPid());
	}

	public void onClearFailed(){
		Process.killProcess(Process.myPid());
	}

	public void onClearProgress(int current){
	}
}
