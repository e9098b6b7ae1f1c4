/*
 * Base fragment that calls BuryPointHelper.triggerExplore with true after each pause and false
 * after each resume, matching the module's activity bases.
 */
package com.nd.sdp.qa.discuss.base.page;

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
