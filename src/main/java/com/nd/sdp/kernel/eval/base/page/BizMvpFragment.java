/*
 * MVP fragment base whose view and presenter must come from BizContract; after super, it reports
 * pause as true and resume as false to BuryPointHelper.triggerExplore.
 */
package com.nd.sdp.kernel.eval.base.page;

import com.nd.sdp.spanner.core.view.BaseMvpFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizMvpFragment<V extends BizContract.Viewer, P extends BizContract.Presenter<V>>
        extends BaseMvpFragment<V, P> {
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
