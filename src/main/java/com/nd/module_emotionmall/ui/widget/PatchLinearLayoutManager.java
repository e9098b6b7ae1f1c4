package com.nd.module_emotionmall.ui.widget;

import android.content.Context;

import com.nd.erp.projectpool.ui.view.layoutmanager.CloudLinearLayoutManager;

/**
 * A linear layout manager that survives the inconsistency that RecyclerView reports when its adapter's data changes
 * during a layout (it lays out again on the next pass): the project pool's CloudLinearLayoutManager under the sticker
 * mall's name.
 */
public class PatchLinearLayoutManager extends CloudLinearLayoutManager {

    public PatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
