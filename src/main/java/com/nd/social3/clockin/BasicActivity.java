/*
 * Base activity that reads the bizContextId extra from its launch intent. It hands out
 * activity-scoped view models and registers any that are lifecycle observers on this activity's
 * lifecycle.
 */
package com.nd.social3.clockin;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * @ClassName: BasicActivity
 * @Package: com.nd.social3.clockin
 */

public class BasicActivity extends CommonBaseCompatActivity implements IActivityProxy {
    protected Context mContext;
    protected String mBizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context rather than the activity, so it stays valid beyond this screen.
        mContext = getApplicationContext();
        // Null when the launching intent carries no bizContextId extra.
        mBizContextId = getIntent().getStringExtra("bizContextId");

    }

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass){
        // The provider keeps one instance per class for this activity, so repeated calls return
        // the same view model.
        T viewModel = ViewModelProviders.of(this).get(modelClass);
        if(viewModel instanceof LifecycleObserver){
            // The lifecycle registry ignores an observer that is already added, so calling
            // getViewModel twice does not double the callbacks.
            getLifecycle().addObserver((LifecycleObserver) viewModel);
        }
        return viewModel;
    }
}
