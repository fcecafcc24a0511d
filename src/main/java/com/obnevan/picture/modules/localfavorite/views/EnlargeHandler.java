/*
 * Main-thread handler of the enlarge screen. Message 101, sent by loadIntentData with the position
 * in arg1, calls showPage; any other code is ignored.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.os.Handler;
import android.os.Message;

class EnlargeHandler extends Handler {
	final LocalFileFavoriteEnlargeActivity activity;
	
	EnlargeHandler(LocalFileFavoriteEnlargeActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
            	activity.showPage(msg.arg1);
                break;
                
	        default:
	        	
	        	break;
        }
    }
}
