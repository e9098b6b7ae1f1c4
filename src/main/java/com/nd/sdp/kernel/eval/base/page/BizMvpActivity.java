/*
 * MVP counterpart of BizActivity whose view and presenter type parameters are bounded by
 * BizContract; the theme, status bar and BuryPointHelper calls match that class.
 */
package com.nd.sdp.kernel.eval.base.page;

import android.os.Bundle;

import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.kernel.eval.R;
import com.nd.sdp.spanner.core.view.BaseMvpActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizMvpActivity<V extends BizContract.Viewer, P extends BizContract.Presenter<V>>
        extends BaseMvpActivity<V, P> {
    @Override
    protected void onWouldCreated(Bundle savedInstanceState) {
        // The theme goes first because Android applies it only to views inflated after setTheme.
        setTheme(R.style.CommonBase_Theme);
        // 设置状态栏颜色
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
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
