/*
 * MVP dialog fragment base bound to BizContract types, mirroring BizMvpFragment: after super,
 * onPause passes true and onResume passes false to BuryPointHelper.triggerExplore.
 */
package com.nd.sdp.kernel.eval.base.page;

import com.nd.sdp.spanner.core.view.BaseMvpFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizMvpFragmentDialog<V extends BizContract.Viewer, P extends BizContract.Presenter<V>>
        extends BaseMvpFragmentDialog<V, P> {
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
