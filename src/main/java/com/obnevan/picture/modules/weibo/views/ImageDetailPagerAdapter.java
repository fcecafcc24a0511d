/*
 * Feeds the enlarged-picture pager with one ImageDetailFragment per entry in the activity's
 * picList. Every fragment reports POSITION_NONE, so each notifyDataSetChanged rebuilds all pages.
 * After each refresh, message 101 carrying the current position goes to the activity's handler.
 */
package com.obnevan.picture.modules.weibo.views;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obnevan.picture.model.PictureItem;

class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {

	final WeiBoEnlargeActivity activity;
	
	public ImageDetailPagerAdapter(WeiBoEnlargeActivity k2, FragmentManager fm) {
		super(fm);
		activity = k2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The image is released before the fragment goes away; a failed cast or release is ignored
		// so that super.destroyItem still runs.
		try {
			WeiBoEnlargeActivity.ImageDetailFragment fragment = (WeiBoEnlargeActivity.ImageDetailFragment) object;
			fragment.releaseImage();
		} catch (Exception e) {
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// A null picList counts as zero pages.
		return activity.picList != null ? activity.picList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return WeiBoEnlargeActivity.ImageDetailFragment.newInstance((PictureItem) activity.picList.get(position));
	}
	
	@Override  
	public int getItemPosition(Object object) {  
	// Makes the pager recreate every page on a data change instead of keeping existing ones.
	return POSITION_NONE;  
	} 

	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		com.common.core.util.LogUtil.debug("ad", "notifyDataSetChanged");
		Message m = activity.handler.obtainMessage();
		m.what = 101;
		m.arg1 = activity.position;
		activity.handler.sendMessage(m);
	}

}
