/*
 * Base Fragment that captures the bizContextId argument when arguments are set. getViewModel uses
 * the Activity's model store, so sibling fragments and the Activity get the same instance, while
 * getFragmentViewModel keeps one instance per fragment.
 */
package com.nd.sdp.social3.activitypro;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.nd.social3.clockin.ViewPagerFragment;

/**
 * 基类Fragment
 *
 */
public class BasicFragment extends ViewPagerFragment {

    protected String mBizContextId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mBizContextId = args.getString(ActConfig.ACT_BIZ_CONTEXT_ID);
        }
    }

    public <T extends ViewModel> T getViewModel(Class<T> tClass) {
        // Needs the fragment to be attached, since the store comes from getActivity(); the
        // observer still follows the fragment's lifecycle, not the Activity's.
        ViewModel model = ViewModelProviders.of(getActivity()).get(tClass);
        if (model instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) model);
        }
        return (T) model;
    }

    public <T extends ViewModel> T getFragmentViewModel(Class<T> tClass) {
        ViewModel model = ViewModelProviders.of(this).get(tClass);
        if (model instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) model);
        }
        return (T) model;
    }
}
