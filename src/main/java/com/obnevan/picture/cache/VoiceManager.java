/*
 * Single-instance controller that records AMR audio from the microphone into a voice folder on
 * external storage and plays voice clips. Remote clips are first downloaded into that folder
 * through a RequestQueue. play toggles pause and resume for the clip already loaded. Otherwise it
 * stops everything, binds the new VoiceCallback, and either plays a local or cached file or queues
 * a VoiceDownloadTask. That task's VoicePlaybackCallback starts playback when the download ends,
 * unless the recording or stopped flag is set. A new type argument to play cancels the previous
 * type's queued downloads, and stopRecord reports at most 60 seconds.
 */
package com.obnevan.picture.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import com.obnevan.picture.loader.RequestQueue;
import com.obnevan.picture.model.NameSize;
import com.obnevan.picture.modules.weibo.VoiceCallback;
import com.obnevan.util.codec.Base64Encoder;

import java.io.File;
import java.io.IOException;

public enum VoiceManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	INSTANCE;

	/**
	 * Ends with a slash, which the voiceDir + fileName join in startPlay relies on.
	 */
	private String voiceDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QCPicture/voice/";
	VoiceCallback listener;
	private File recordFile;
	long recordStartTime;
	private MediaPlayer player = null;
	MediaRecorder recorder = null;
	private int recordSeconds = 0;
	/**
	 * Path or URL of the clip last loaded by play; startPlay reads this field rather than its
	 * argument to choose the data source.
	 */
	private String playingPath;
	/**
	 * Set only by a user pause; play resumes the player only when this is true, so a stopped or
	 * finished clip starts over.
	 */
	private boolean paused = false;
	volatile boolean recording = false;
	/**
	 * Starts at -1, so the first play with any other type runs cancel() once before setting it.
	 */
	private int lastType = -1;
	volatile boolean stopped = false;
	/**
	 * Downloads are queued under the play type as a string key, which cancel removes.
	 */
	protected RequestQueue downloadQueue = new RequestQueue();

	VoiceManager() {
		File f = new File(voiceDir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	public static VoiceManager getInstance() {
		return INSTANCE;
	}

	// Derives a cache file name from the URL's original length and its path segments, encoded.
	private String buildFileName(String url) {
		String encoded = url.replaceAll("/", "%2F");
		encoded = encoded.replaceAll("%2F%2F", "%2F");
		String[] parts = encoded.split("%2F");
		StringBuffer buffer = new StringBuffer();
		buffer.append(url.length());
		for(String part : parts){
			buffer.append(part);
		}
		url = buffer.toString();
		url = Base64Encoder.encode(url.getBytes());
		url = url.replaceAll("/", "_");
		return url;
	}

	/**
	 * localFile only picks the branch: a path containing voiceDir plays playingPath directly, and
	 * anything else plays the cached copy named from playingPath. onPlayStart is sent before
	 * preparation, so a bad file gives onPlayStart then onPlayError.
	 */
	final void startPlay(String localFile) {
		paused = false;
		notifyStart();
		player = new MediaPlayer();
		try {
			if (localFile.contains(voiceDir)) {
				player.setDataSource(playingPath);
			} else {
				String fileName = this.buildFileName(playingPath);
				player.setDataSource(this.voiceDir + fileName);
			}
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			// prepare blocks until the file is ready, on whichever thread called startPlay.
			player.prepare();
			player.start();
		} catch (IllegalArgumentException|IOException e) {
			notifyError();
			player.release();
			player = null;
		}
	}

	private void resumePlay() {
		if (player != null) {
			player.start();
			notifyStart();
		}
	}

	private void stopPlayer() {
		if (listener != null) {
			listener.onPlayStop();
		}
		paused = false;
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Any recording in progress is stopped first and its result discarded, so starting playback or
	 * a new recording ends it.
	 */
	private void stopAll() {
		stopRecord();
		stopPlayer();
	}

	private void pausePlayer() {
		if (player != null) {
			paused = true;
			player.pause();
			notifyPause();
		}
	}

	private void notifyStart() {
		if (listener != null) {
			listener.onPlayStart();
		}
	}

	private void notifyPause() {
		if (listener != null) {
			listener.onPlayPause();
		}
	}

	private void notifyError() {
		if (listener != null) {
			listener.onPlayError();
		}
	}

	private void notifyComplete() {
		if (listener != null) {
			listener.onPlayComplete();
		}
	}

	public void startRecord(Context context, RecordListener recordListener) {
		stopAll();
		// Each recording gets a new file named by the current millisecond count with an .amr
		// suffix.
		this.recordFile = new File(this.voiceDir, System.currentTimeMillis() + ".amr");
		this.recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		recorder.setOutputFile(recordFile.getAbsolutePath());
		try {
			recorder.prepare();
		} catch (IOException e) {
			// A prepare failure goes out through the playback error callback, and the recorder is
			// released so the next startRecord can build a new one.
			this.notifyError();
			recorder.reset();
			recorder.release();
			recorder = null;
			return;
		}
		try {
			recording = true;
			recorder.start();
			// Set before the monitor starts, which measures each segment's minute from it.
			recordStartTime = System.currentTimeMillis();
			new AmplitudeMonitor(this, recordListener).start();
		} catch (RuntimeException e) {
			boolean voiceMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == AudioManager.MODE_IN_CALL;
			if (voiceMode) {
				this.notifyError();
			} else {
				this.notifyError();
			}
			// Releasing the recorder here keeps stopRecord from acting on a recorder that never
			// started, because it returns null when recorder is null.
			recorder.reset();
			recorder.release();
			recorder = null;
			return;
		}
	}

	public boolean isPlaying(String path) {
		// False while the clip is paused, and for any path other than the loaded one.
		return playingPath != null && player != null && path.equals(playingPath) && player.isPlaying();
	}

	public void play(String localFile, int type, VoiceCallback listener) {
		if (type != lastType) {
			cancel();
			lastType = type;
		}
		// Needs mounted external storage; on failure the listener passed in is told directly,
		// without being bound.
		if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			listener.onPlayError();
		} else {
			this.stopped = false;
			// Same clip still playing: the call acts as a pause toggle.
			if (player != null && localFile != null && localFile.equals(playingPath) && player.isPlaying()) {
				pausePlayer();
			} else if (player != null && localFile != null && localFile.equals(playingPath) && !player.isPlaying() && paused) {
				resumePlay();
			} else {
				stopAll();
				this.listener = listener;
				playingPath = localFile;
				// Paths already inside the voice folder, such as recordings, play without a cache
				// lookup.
				if (localFile.startsWith(voiceDir)) {
					startPlay(localFile);
				} else {
					String fileName = buildFileName(localFile);
					File file = new File(voiceDir, fileName);
					if (file.exists()) {
						startPlay(localFile);
					} else {
						// Not cached yet: the clip is queued for download, and the callback object
						// remembers this listener so it can tell whether a later play has replaced
						// it.
						VoiceDownloadTask task = new VoiceDownloadTask(this, localFile, file,
								new VoicePlaybackCallback(this, localFile, listener));
						downloadQueue.submit(type + "", 3, task);
					}
				}
			}
		}
	}

	/**
	 * Setting stopped keeps a download that finishes later from starting playback; the next play
	 * clears it.
	 */
	public void cancel() {
		downloadQueue.removeByKey(lastType + "");
		stopAll();
		if (listener != null) {
			listener.onPlayStop();
		}
		stopped = true;
	}

	public NameSize stopRecord() {
		// Returns null when nothing is being recorded, including when startRecord failed at
		// prepare.
		if(recorder == null || !recording){
			return null;
		}
		recording = false;
		boolean written = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() right after start() throws: no audio was written, so the recording counts
			// as too short
			written = false;
		}
		recorder.release();
		recorder = null;
		// Integer division truncates: 2999 ms gives 2 seconds, and 61500 ms gives 61, which the
		// cap below turns into 60.
		recordSeconds = written ? (int)((System.currentTimeMillis() - recordStartTime) / 1000) : 0;
		NameSize nameSize = new NameSize();
		nameSize.path = recordFile.getAbsolutePath();
		if (recordSeconds <= 60) {
			nameSize.seconds = recordSeconds;
		} else {
			nameSize.seconds = 60;
		}
		return nameSize;
	}

	/**
	 * The player is released, so playing the same path again starts from the beginning.
	 */
	public void onCompletion(MediaPlayer mediaPlayer) {
		paused = false;
		notifyComplete();
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		notifyError();
		paused = false;
		// Returning false makes MediaPlayer call onCompletion next, which releases the player and
		// sends onPlayComplete after onPlayError.
		return false;
	}
}
