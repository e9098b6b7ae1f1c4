/*
 * Generic MVP base dialog fragment typed on BizContract's Viewer and Presenter; it only adds
 * exposure reporting, calling BuryPointHelper.triggerExplore with true after pause and false after
 * resume.
 */
package com.nd.sdp.eval.pract.base.page;

import com.nd.sdp.spanner.core.view.BaseMvpFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * MvpFragmentDialog基类
 */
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
