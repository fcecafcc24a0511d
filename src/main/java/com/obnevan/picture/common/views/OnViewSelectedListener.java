package com.obnevan.picture.common.views;

import android.view.View;

/**
 * OnViewSelectedListener
 */
public interface OnViewSelectedListener {

    /**
     * @param v 被选中的View对象
     * @param position 被选中的position
     */
    void onViewSelected(View v, int position);
}
