package com.obnevan.picture.cache;

/**
 * Progress of saving a picture to the favorites folder.
 */
public interface CompletionListener {
	public void onStart();

	public void onSuccess();

	public void onFailure();

	public void onFinish();

	public void onCancel();

	public void onProgress();

	/** The picture is already being saved. */
	public void onComplete();
}
