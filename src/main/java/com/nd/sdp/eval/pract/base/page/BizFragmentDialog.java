/*
 * Base dialog fragment for practice pages; after the superclass pause and resume it calls
 * BuryPointHelper.triggerExplore, passing true on pause and false on resume.
 */
package com.nd.sdp.eval.pract.base.page;

import com.nd.sdp.spanner.core.view.BaseFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * FragmentDialog基类
 */
public abstract class BizFragmentDialog extends BaseFragmentDialog {

    @Override
    public void onPause() {
        super.onPause();
        BuryPointHelper.triggerExplore(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        BuryPointHelper.triggerExplore(this, false);
    }
}
