/*
 * Keeps ViewFlow's adapter position in step with the shown child when the adapter data changes,
 * then rebuilds the views.
 */
package com.obnevan.picture.common.views;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {

    final ViewFlow viewFlow;

    ViewFlowDataObserver(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }


    @Override
    public void onChanged() {
        // Searches the adapter for an item equal to the child at currentBufferIndex. If none
        // matches, currentAdapterIndex keeps its old value.
        View v = viewFlow.getChildAt(viewFlow.currentBufferIndex);
        if (v != null) {
            for (int i = 0; i < viewFlow.adapter.getCount(); i++) {
                if (v.equals(viewFlow.adapter.getItem(i))) {
                    viewFlow.currentAdapterIndex = i;
                    break;
                }
            }
        }
        viewFlow.refreshViews();
    }

    /**
     * Invalidation is ignored.
     */
    @Override
    public void onInvalidated() {}
}
