/*
 * Base activity for channel pages: before creation it applies the common base theme and the
 * default status bar colour. It reports page exposure through BuryPointHelper, passing true on
 * pause and false on resume.
 */
package com.nd.sdp.channel.base.page;

import android.os.Bundle;

import com.nd.hy.ele.channel.R;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.spanner.core.view.BaseActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * 业务基础Activity
 */
public abstract class BizActivity extends BaseActivity {

    @Override
    protected void onWouldCreated(Bundle bundle) {
        // Applying the theme here, ahead of the base class creating the view, lets the layout pick
        // up its attributes.
        setTheme(R.style.CommonBase_Theme);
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
