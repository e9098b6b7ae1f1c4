/*
 * Generic MVP base fragment bound to BizContract viewer and presenter types; after the superclass
 * pause and resume it calls BuryPointHelper.triggerExplore with true and false respectively.
 */
package com.nd.sdp.eval.pract.base.page;

import com.nd.sdp.spanner.core.view.BaseMvpFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * MvpFragment基类
 */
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
