/*
 * Base dialog fragment with the same hooks as BizFragment: each onPause passes true and each
 * onResume passes false to BuryPointHelper.triggerExplore, after super.
 */
package com.nd.sdp.kernel.eval.base.page;

import com.nd.sdp.spanner.core.view.BaseFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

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
