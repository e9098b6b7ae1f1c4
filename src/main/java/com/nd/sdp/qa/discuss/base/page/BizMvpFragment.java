/*
 * MVP fragment base bound to BizContract types; it creates a loading dialog for subclasses and
 * reports pause and resume to BuryPointHelper.
 */
package com.nd.sdp.qa.discuss.base.page;

import android.os.Bundle;

import com.nd.sdp.qa.discuss.widgets.CommonLoadingDialog;
import com.nd.sdp.spanner.core.view.BaseMvpFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizMvpFragment<V extends BizContract.Viewer, P extends BizContract.Presenter<V>> extends BaseMvpFragment<V, P> {

    /**
     * Created in onCreate from getContext(), so it is null before onCreate and subclasses should
     * use it only afterwards.
     */
    protected CommonLoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = CommonLoadingDialog.newInstance(getContext());
    }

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
