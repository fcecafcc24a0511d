/*
 * One-shot layout listener that restores ViewFlow's selection after the first layout pass.
 */
package com.obnevan.picture.common.views;

import android.view.ViewTreeObserver;

/**
 * OnGlobalLayoutListener，布局完成后移除自身，并setSelection()到正确位置。
 */
class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 持有外部类ViewFlow的引用。
     */
    final ViewFlow viewFlow;

    ViewFlowLayoutListener(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }


    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // It unregisters first so that later layout passes do not reset the selection. It removes
        // viewFlow.globalLayoutListener, so that field must refer to this instance.
        viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(viewFlow.globalLayoutListener);
        viewFlow.setSelection(viewFlow.currentAdapterIndex);
    }
}
