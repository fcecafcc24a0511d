/*
 * Watches the picture pager so it can request the next page of items when the user reaches or
 * drags at the last picture, and shows first-page and last-page toasts once each. It shares state
 * with the activity: isDragging and dragStartPage capture where a drag began, isSending keeps a
 * second request from starting while one is pending, and picIdList holds positions already hinted
 * and is cleared on each page selection.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.VoiceManager;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final WeiBoEnlargeActivity activity;

	PageChangeListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// When a drag starts, the next onPageScrolled records the page where
		// the drag began.
		if (state == ViewPager.SCROLL_STATE_DRAGGING)
			activity.isDragging = true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// num is the last index of picList, or 0 when the list is null; with 5 items it is 4.
		int num = 0;
		if (activity.picList != null)
			num = -1 + activity.picList.size();
		if (activity.isDragging)
		{
			activity.dragStartPage = position;
			activity.isDragging = false;
		}
		// A drag that started on the last page and then settles with zero offset asks for more
		// items, unless a request is already being sent.
		if ((num == activity.dragStartPage) && (activity.position != 0) && (positionOffsetPixels == 0) && (!activity.isSending) && (positionOffset == 0.0F))
		{
			activity.sendWeiBoRequest(activity.weiBoType, 1);
			Toast.makeText(activity, R.string.enlarge_load_wait, Toast.LENGTH_SHORT).show();
		}
		// the first/last page hints are shown only once per page
		if (activity.picIdList.contains(position))
			return;
		if ((position == activity.position) && (activity.position == 0) && (positionOffsetPixels == 0))
		{
			activity.picIdList.add(position);
			Toast.makeText(activity, R.string.enlarge_load_first, Toast.LENGTH_SHORT).show();
			return;
		}
		if ((num == position) && (activity.position != 0) && (positionOffsetPixels == 0) && (activity.isSending))
			return;
		if ((num == position) && (activity.position != 0) && (positionOffsetPixels == 0) && (!activity.isSending) && (activity.reachedEnd))
		{
			activity.picIdList.add(position);
			Toast.makeText(activity, R.string.enlarge_load_end, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		VoiceManager.getInstance().cancel();
		if (activity.commentLayout.getVisibility() == View.VISIBLE)
		{
			activity.animateFooter(false);
			if (activity.getCurrentFocus() != null)
			{
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
		}
		activity.position = position;
		// Selecting the last page, for example index 4 of 5, advances currentPage from 1 to 2 and
		// builds the paging request. It records emptyItem as the entry before the placeholder when
		// the list holds the placeholder, otherwise as the selected entry.
		if ((position == -1 + activity.picList.size()) && (!activity.isSending))
		{
			activity.pageFlag = 2;
			activity.currentPage = (1 + activity.currentPage);
			activity.pageRequest = new PagingParams(activity.currentPage, WeiBoEnlargeActivity.pageSize);
			if (activity.picList.contains(activity.placeholderItem))
				activity.emptyItem = ((PictureItem) activity.picList.get(position - 1));
			else
				activity.emptyItem = ((PictureItem) activity.picList.get(position));
			activity.sendWeiBoRequest(activity.weiBoType, 1);
			Toast.makeText(activity, R.string.enlarge_load_wait, Toast.LENGTH_SHORT).show();
		}
		// Pages before the last one send message 101 to the activity handler, with the position in
		// arg1.
		if (position < -1 + activity.picList.size())
		{
			Message message = activity.handler.obtainMessage();
			message.what = 101;
			message.arg1 = position;
			activity.handler.sendMessage(message);
		}
		// Clearing the hinted positions lets the first-page and last-page toasts appear again
		// after a new selection.
		activity.picIdList.clear();
	}
}
