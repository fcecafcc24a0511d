package com.obnevan.picture.common.views;

/**
 * 点击类事件的回调接口
 */
public interface OnTapListener {

    /**
     * ZoomableImageView点击类的事件
     */
    public void onTap();
}
