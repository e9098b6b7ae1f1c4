/*
 * Dialog fragment base that calls BuryPointHelper.triggerExplore with false when resumed and with
 * true when paused, each time after the superclass call.
 */
package com.nd.sdp.eval.exam.base.page;

import com.nd.sdp.spanner.core.view.BaseFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

abstract public class BizFragmentDialog extends BaseFragmentDialog {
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
