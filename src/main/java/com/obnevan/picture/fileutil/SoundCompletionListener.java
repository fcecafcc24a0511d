/*
 * Stops and releases a MediaPlayer once playback ends, for DeviceUtil.playSound.
 */
package com.obnevan.picture.fileutil;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener
{
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.stop();
		mp.release();
	}
}
