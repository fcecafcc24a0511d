/*
 * Drives the enlarged favorites pager. Scroll events show a one-time hint at the first or last
 * page, and page selection writes the new index into the activity and posts it to the activity's
 * handler. The listener shares the activity's currentPosition, localFileList and toastedPositions,
 * and clears the toasted set on every selection.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.obnevan.picture.R;

class EnlargePageChangeListener implements ViewPager.OnPageChangeListener {
    final LocalFileFavoriteEnlargeActivity activity;

    EnlargePageChangeListener(LocalFileFavoriteEnlargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // size is the last valid index, not the count: 5 items give 4, and a null list falls back
        // to 0.
        int size = activity.localFileList != null ? activity.localFileList.size() - 1 : 0;
        // toastedPositions holds the positions that have already toasted. It is cleared on every page
        // selection, so each edge hint shows once per visit.
        if (!activity.toastedPositions.contains(position)) {
            // First-page hint fires when page 0 is both the scrolled and current page with zero
            // pixel offset; with one item, size is 0 as well, but this branch is tested first, so
            // only this hint shows.
            if (position == activity.currentPosition && activity.currentPosition == 0
                    && positionOffsetPixels == 0) {
                activity.toastedPositions.add(position);
                Toast.makeText(activity,
                        R.string.enlarge_load_first, Toast.LENGTH_SHORT).show();
            } else if (size == position && activity.currentPosition != 0
                    && positionOffsetPixels == 0) {
                // End hint fires when position equals the last index, the current page is not 0
                // and the offset is zero; with 5 items that is position 4.
                activity.toastedPositions.add(position);
                Toast.makeText(activity,
                        R.string.enlarge_load_end, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // The new page goes to the activity's handler as what 101 with the index in arg1, after
        // currentPosition is set.
        Message msg = activity.handler.obtainMessage();
        msg.what = 101;
        msg.arg1 = position;
        activity.handler.sendMessage(msg);
        // Clearing after the switch lets the edge hints fire again on the newly selected page.
        activity.toastedPositions.clear();
    }
}
