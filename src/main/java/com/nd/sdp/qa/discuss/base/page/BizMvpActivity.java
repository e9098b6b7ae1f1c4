/*
 * MVP activity base whose view and presenter types are bound to BizContract. It applies the common
 * theme and status-bar colour, creates a loading dialog for subclasses, and reports pause and
 * resume to BuryPointHelper.
 */
package com.nd.sdp.qa.discuss.base.page;

import android.os.Bundle;

import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.widgets.CommonLoadingDialog;
import com.nd.sdp.spanner.core.view.BaseMvpActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizMvpActivity<V extends BizContract.Viewer, P extends BizContract.Presenter<V>> extends BaseMvpActivity<V, P> {

    /**
     * Null until onWouldCreated has run; a new instance is made each time that hook runs.
     */
    protected CommonLoadingDialog mLoadingDialog;

    @Override protected void onWouldCreated(Bundle savedInstanceState) {
        setTheme(R.style.CommonBase_Theme);
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
        mLoadingDialog = CommonLoadingDialog.newInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuryPointHelper.triggerExplore(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuryPointHelper.triggerExplore(this, false);
    }
}
