package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that survives the inconsistency that RecyclerView reports when its adapter's data changes
 * during a layout (it logs it and lays out again on the next pass).
 */
public class PatchLinearLayoutManager extends LinearLayoutManager {

    public PatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("PatchLinearLayoutManager", "onLayoutChildren: ", e);
        }
    }
}
