package com.obnevan.picture.common.views;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * Waits until the indicator has gone animationMode ms without a resetTimer call, then fades it
 * out. The indicator's animation listener hides it when the fade ends.
 */
class FadeOutTask extends AsyncTask<Void, Void, Void> {

	final CircleFlowIndicator indicator;
	boolean running = true;
	private volatile long lastReset;

	FadeOutTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		this.lastReset = System.currentTimeMillis();
	}

	void resetTimer() {
		lastReset = System.currentTimeMillis();
	}

	@Override
	protected Void doInBackground(Void... params) {
		long wait;
		while ((wait = lastReset + indicator.animationMode - System.currentTimeMillis()) > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				break;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(),
				android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
		running = false;
	}
}
