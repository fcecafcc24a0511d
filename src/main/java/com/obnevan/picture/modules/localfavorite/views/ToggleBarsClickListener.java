/*
 * Tapping a page's ImageView shows or hides the enlarge screen's top and bottom bars. The cast
 * requires the fragment to sit in LocalFileFavoriteEnlargeActivity.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.view.View;

import com.obnevan.picture.modules.localfavorite.views.LocalFileFavoriteEnlargeActivity.LocaEnlargeFragment;

class ToggleBarsClickListener implements View.OnClickListener {
	final LocaEnlargeFragment fragment;
	
	ToggleBarsClickListener(LocaEnlargeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((LocalFileFavoriteEnlargeActivity) fragment.getActivity()).toggleFooter();
	}
}
