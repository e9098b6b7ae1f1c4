/*
 * Base activity for non-MVP pages that applies a shared theme on creation and reports each pause
 * and resume to BuryPointHelper.
 */
package com.nd.sdp.kernel.eval.base.page;

import android.os.Bundle;

import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.kernel.eval.R;
import com.nd.sdp.spanner.core.view.BaseActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizActivity extends BaseActivity {
    @Override
    protected void onWouldCreated(Bundle savedInstanceState) {
        // Android applies setTheme only to views inflated after the call, so it comes first in
        // this hook.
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
