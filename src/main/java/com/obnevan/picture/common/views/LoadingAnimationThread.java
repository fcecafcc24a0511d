/*
 * Background thread that animates eight loading dots across a QCProgressDialog. Each tick releases
 * the next dot once the previous one passes stepOffset, moves every visible dot right (half speed
 * inside a slow band), hides dots that leave the right edge and restarts from dot 0 once all are
 * hidden. The dot state lives in the static xPositions and drawFlags arrays on QCProgressDialog,
 * and postInvalidate asks the dialog to redraw from this thread. stopAnimating ends the loop after
 * the current tick.
 */
package com.obnevan.picture.common.views;

import android.view.View;

final class LoadingAnimationThread extends Thread{
	private QCProgressDialog dialog = null;
	private int hiddenCount = 0;
	private int stepOffset = 0;
	private int currentIndex = 0;
	private long sleepInterval = 0;
	/**
	 * Volatile so that a stopAnimating call from another thread is seen by the loop.
	 */
	private volatile boolean running = true;

	public LoadingAnimationThread(String name, QCProgressDialog dialog) {
		super(name);
		this.dialog = dialog;
		// Parks all eight dots hidden at x = -5 and shows only dot 0, so each new thread starts
		// from the left edge.
		for(int i=0; i< 8; i++){
			QCProgressDialog.xPositions[i] = -5;
			QCProgressDialog.drawFlags[i] = View.GONE;
		}
		QCProgressDialog.drawFlags[0] = View.VISIBLE;
	}
	
	
	public void stopAnimating(){
		running = false;
	}
	
	public void run(){
		int width = 0;
		int slowStart = 0;
		int slowWidth = 0;
		while(running){
			
			if(width <= 0){
				width = dialog.getWidth();
				slowStart = (int) (width * 0.3f);
				slowWidth = (width - slowWidth)/2;
			}
			
			// Tick length falls as width grows: a width of 480 gives 13440 / 480 = 28 ms. Until
			// the dialog reports a positive width, the interval stays 0.
			if(width > 0 && sleepInterval <= 0){
				sleepInterval = 13440 / width;
			}
			
			if(stepOffset == 0){
				stepOffset = (int) ((slowWidth * 2.0)/12.0);
			}
			// Dots are released one at a time: dot n+1 becomes visible once dot n has moved past
			// stepOffset, which spaces them apart.
			if(currentIndex < 7){
				if(QCProgressDialog.xPositions[currentIndex] > stepOffset){
					currentIndex ++;
					QCProgressDialog.drawFlags[currentIndex] = View.VISIBLE;
				}
			}
			
			try {
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
				
				// An interrupt does not end the loop; only stopAnimating does.
				e.printStackTrace();
			}
			
			// do animation
			for(int i=0; i < 8; i++){
				if(QCProgressDialog.drawFlags[i] == View.VISIBLE){
					
					if(QCProgressDialog.xPositions[i] > slowStart && QCProgressDialog.xPositions[i] < (slowStart + slowWidth)){
						if(QCProgressDialog.xPositions[i] - slowStart < slowWidth){
							QCProgressDialog.xPositions[i] += 5;
						}
					}else{
						// Outside the slow band a dot moves 10 pixels per tick, and inside it 5.
						QCProgressDialog.xPositions[i] += 10;
					}
					
					if(QCProgressDialog.xPositions[i] > width){
						QCProgressDialog.drawFlags[i] = View.GONE;
						QCProgressDialog.xPositions[i] = -5;
					}
				}
			}
			
			hiddenCount = 0;
			for(int i=0; i< 8;i++){
				if(QCProgressDialog.drawFlags[i] != View.VISIBLE){
					hiddenCount ++;
				}
			}
			
			// When all eight dots are hidden the cycle is over, so dot 0 is shown again and the
			// sequence restarts.
			if(hiddenCount >= 8){
				currentIndex = 0;
				QCProgressDialog.drawFlags[0] = View.VISIBLE;
			}
			// end animation
			
			dialog.postInvalidate();
		}
	}

}
