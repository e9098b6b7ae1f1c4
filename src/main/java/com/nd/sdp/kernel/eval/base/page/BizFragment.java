/*
 * Base fragment that calls BuryPointHelper.triggerExplore with true after each pause and false
 * after each resume, in both cases after the superclass call.
 */
package com.nd.sdp.kernel.eval.base.page;

import com.nd.sdp.spanner.core.view.BaseFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizFragment extends BaseFragment {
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
