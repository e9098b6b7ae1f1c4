/*
 * Base fragment for practice pages; after the superclass pause and resume it reports exposure
 * through BuryPointHelper, with true and false respectively.
 */
package com.nd.sdp.eval.pract.base.page;

import com.nd.sdp.spanner.core.view.BaseFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * BasFragment基类
 */
public abstract class BizFragment extends BaseFragment {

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
