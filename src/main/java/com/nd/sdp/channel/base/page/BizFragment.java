/*
 * Base fragment for channel pages. Once the view exists, it restores fields through
 * RestoreUtil.loadState, either from the saved state or from launch data. It reports exposure
 * through BuryPointHelper on pause and resume.
 */
package com.nd.sdp.channel.base.page;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.sdp.spanner.core.view.BaseFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * 业务基础Fragment
 */
public abstract class BizFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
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

    /**
     * Saved state takes precedence as a whole. Otherwise it merges the activity's intent extras
     * first and the fragment arguments second, so the argument value wins on a shared key: intent
     * title "A" with argument title "B" yields "B". The fragment must be attached, since
     * getActivity() is dereferenced.
     */
    private Bundle getBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return savedInstanceState;
        }

        Bundle bundle = new Bundle();
        Bundle extra = this.getActivity().getIntent().getExtras();
        if (extra != null) {
            bundle.putAll(extra);
        }
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        return bundle;
    }
}
