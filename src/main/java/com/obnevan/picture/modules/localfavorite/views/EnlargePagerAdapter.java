/*
 * Feeds the enlarge ViewPager with one LocaEnlargeFragment per FavoriteItem in the list it was
 * given, which is the activity's localFileList. As a state adapter it destroys pages that scroll
 * away, and clearImage runs first so the destroyed fragment drops its image.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;
import com.obnevan.picture.modules.localfavorite.views.LocalFileFavoriteEnlargeActivity.LocaEnlargeFragment;

import java.util.ArrayList;

/**
 * 
 * EnlargePagerAdapter
 * 
 */
class EnlargePagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList items;
	final LocalFileFavoriteEnlargeActivity activity;
	
	public EnlargePagerAdapter(LocalFileFavoriteEnlargeActivity activity, FragmentManager fm, ArrayList items) {
		super(fm);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((LocaEnlargeFragment) object).clearImage();
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		// A null list yields an empty pager instead of a crash.
		return items != null ? items.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built each time the pager asks for a page, and the item goes in
		// through its arguments.
		return LocaEnlargeFragment.newInstance((FavoriteItem) items.get(position));
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
