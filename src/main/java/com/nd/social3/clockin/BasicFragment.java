/*
 * Fragment base that takes bizContextId from its arguments and offers two view model scopes: one
 * shared with the host activity and one private to the fragment. In either scope, a view model
 * that is a lifecycle observer is tied to this fragment's lifecycle.
 */
package com.nd.social3.clockin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * @ClassName: BasicFragment
 * @Package: com.nd.social3.clockin
 */

public class BasicFragment extends ViewPagerFragment {
    protected String mBizContextId;

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        if(null != bundle){
            mBizContextId = bundle.getString("bizContextId");
        }
    }

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass){
        // Scoped to the host activity, so sibling fragments asking for the same class share one
        // instance; the fragment must be attached so that getActivity() returns the host.
        T viewModel = ViewModelProviders.of(getActivity()).get(modelClass);
        if(viewModel instanceof LifecycleObserver){
            // The observer follows this fragment's lifecycle, not the activity's, so a shared view
            // model gets callbacks from each fragment that requested it.
            getLifecycle().addObserver((LifecycleObserver) viewModel);
        }
        return viewModel;
    }

    public <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass){
        // Scoped to this fragment alone; the instance lasts until the fragment is finally
        // destroyed.
        T viewModel = ViewModelProviders.of(this).get(modelClass);
        if(viewModel instanceof LifecycleObserver){
            getLifecycle().addObserver((LifecycleObserver) viewModel);
        }
        return viewModel;
    }
}
