/*
 * Base activity for this module. In onWouldCreated it applies the common theme and the default
 * status-bar colour, and it calls BuryPointHelper.triggerExplore with true on pause and false on
 * resume, each after the superclass handler.
 */
package com.nd.sdp.qa.discuss.base.page;

import android.os.Bundle;

import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.core.view.BaseActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizActivity extends BaseActivity {

    @Override protected void onWouldCreated(Bundle savedInstanceState) {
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
