package com.nd.module_im.common.widget;

import android.content.Context;

import com.nd.erp.projectpool.ui.view.layoutmanager.CloudLinearLayoutManager;

/**
 * A linear layout manager that survives the list's data changing under a layout pass (RecyclerView's
 * "Inconsistency detected" error), which the conversation list's background updates can cause: the project pool's
 * CloudLinearLayoutManager under the IM's name.
 */
public class FixLinearLayoutManager extends CloudLinearLayoutManager {
    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
