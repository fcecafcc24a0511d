package com.obnevan.picture.common.views;

/**
 * ViewFlow的页面指示器：ViewFlow滚动和选中页面时通知它。
 */
public interface FlowIndicator extends OnViewSelectedListener {

    /**
     * 绑定到要指示的ViewFlow
     */
    void attachToFlow(ViewFlow flow);

    /**
     * ViewFlow滚动时调用，参数同View.onScrollChanged，横向位置是整条内容上的位置
     */
    void onPageScrolled(int l, int t, int oldl, int oldt);
}
