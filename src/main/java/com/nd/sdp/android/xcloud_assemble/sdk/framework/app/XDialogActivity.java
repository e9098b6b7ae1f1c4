/*
 * Base FragmentActivity that applies the screen-orientation setting before creation. It offers the
 * same activity-scoped ViewModel lookup and adds lifecycle-observer ViewModels to its lifecycle.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.framework.app;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.android.xxue.ui.utils.ScreenControlUtils;

public class XDialogActivity extends FragmentActivity{
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mContext = getApplicationContext();
        // 设置横竖屏
        ScreenControlUtils.setOrientation(this);
        // Called after setOrientation, so that call runs before the base creation, which also
        // restores any saved fragments.
        super.onCreate(savedInstanceState);


    }

    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        @SuppressWarnings("UnnecessaryLocalVariable")
        T viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(getApplication()))
                .get(clazz);
        // A ViewModel that observes lifecycle gets this activity's events; adding the same
        // observer again on a later call is ignored by the lifecycle registry.
        if (viewModel instanceof LifecycleObserver) {
            getLifecycle().addObserver(((LifecycleObserver) viewModel));
        }
        return viewModel;
    }

}
