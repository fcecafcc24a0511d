package com.obnevan.picture.common.views;

import android.view.View;

final class LoadingAnimationThread extends Thread{
	private QCProgressDialog dialog = null;
	private int activeBarCount = 0;
	private int stepOffset = 0;
	private int currentIndex = 0;
	private long sleepInterval = 0;
	private volatile boolean running = true;

	public LoadingAnimationThread(String name, QCProgressDialog dialog) {
		super(name);
		this.dialog = dialog;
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
		int w = 0;
		int s = 0;
		int duration = 0;
		while(running){
			
			if(w <= 0){
				w = dialog.getWidth();
				s = (int) (w * 0.3f);
				duration = (w - duration)/2;
			}
			
			if(w > 0 && sleepInterval <= 0){
				sleepInterval = 13440 / w;
			}
			
			if(stepOffset == 0){
				stepOffset = (int) ((duration * 2.0)/12.0);
			}
			if(currentIndex < 7){
				if(QCProgressDialog.xPositions[currentIndex] > stepOffset){
					currentIndex ++;
					QCProgressDialog.drawFlags[currentIndex] = View.VISIBLE;
				}
			}
			
			try {
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
			
			// do animation
			for(int i=0; i < 8; i++){
				if(QCProgressDialog.drawFlags[i] == View.VISIBLE){
					
					if(QCProgressDialog.xPositions[i] > s && QCProgressDialog.xPositions[i] < (s + duration)){
						if(QCProgressDialog.xPositions[i] - s < duration){
							QCProgressDialog.xPositions[i] += 5;
						}
					}else{
						QCProgressDialog.xPositions[i] += 10;
					}
					
					if(QCProgressDialog.xPositions[i] > w){
						QCProgressDialog.drawFlags[i] = View.GONE;
						QCProgressDialog.xPositions[i] = -5;
					}
				}
			}
			
			activeBarCount = 0;
			for(int i=0; i< 8;i++){
				if(QCProgressDialog.drawFlags[i] != View.VISIBLE){
					activeBarCount ++;
				}
			}
			
			if(activeBarCount >= 8){
				currentIndex = 0;
				QCProgressDialog.drawFlags[0] = View.VISIBLE;
			}
			// end animation
			
			dialog.postInvalidate();
		}
	}

}
