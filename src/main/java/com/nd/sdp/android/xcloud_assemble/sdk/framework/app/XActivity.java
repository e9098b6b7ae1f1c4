/*
 * Base activity that keeps the application context from creation onward and hands out ViewModels
 * scoped to itself, registering any that observe lifecycle with its own lifecycle.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.framework.app;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class XActivity extends CommonBaseCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the application context, not the activity, so it outlives the activity and
        // carries no activity theme.
        mContext = getApplicationContext();
    }

    /**
     * 获取一个属于此activity的ViewModel对象
     *
     * @param clazz t类
     */
    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // AndroidViewModelFactory builds AndroidViewModel subclasses with the Application and
        // other classes with a no-argument constructor. Repeated calls with one class return the
        // same instance while the activity's ViewModel store lives.
        @SuppressWarnings("UnnecessaryLocalVariable")
        T viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(getApplication()))
                .get(clazz);

        if (viewModel instanceof LifecycleObserver) {
            getLifecycle().addObserver(((LifecycleObserver) viewModel));
        }
        return viewModel;
    }

}
