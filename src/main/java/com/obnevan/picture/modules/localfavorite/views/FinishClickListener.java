/*
 * Click listener that ends LocalFileFavoriteActivity through finish; which view was clicked makes
 * no difference.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.view.View;

/**
 * 
 * FinishClickListener: Finishes the activity on click.
 *
 */
class FinishClickListener implements View.OnClickListener {
	final LocalFileFavoriteActivity activity;
	
	FinishClickListener(LocalFileFavoriteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
