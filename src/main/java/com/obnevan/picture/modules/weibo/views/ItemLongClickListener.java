/*
 * Long-press handler for comment rows that returns false, so the long click is not consumed.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	final CommentAdapter adapter;
	
	ItemLongClickListener(CommentAdapter ad) {
		adapter = ad;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return false;
	}

}
