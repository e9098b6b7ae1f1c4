/*
 * MVP dialog fragment base whose viewer and presenter are bound to BizContract. It calls
 * BuryPointHelper.triggerExplore with false after resume and with true after pause.
 */
package com.nd.sdp.eval.exam.base.page;

import com.nd.sdp.spanner.core.view.BaseMvpFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

abstract public class BizMvpFragmentDialog<V extends BizContract.Viewer, P extends BizContract.Presenter<V>> extends BaseMvpFragmentDialog<V, P> {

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
