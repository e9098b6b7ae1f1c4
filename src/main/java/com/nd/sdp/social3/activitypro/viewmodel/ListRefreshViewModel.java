/*
 * Holds the swipe-to-refresh state as a Boolean LiveData, so the list screens can observe and set
 * whether refreshing is shown.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;

/**
 * 刷新 viewModel
 */
public class ListRefreshViewModel extends BasicViewModel {

    public MutableLiveData<Boolean> swipeLayoutRefreshingLD = new MutableLiveData<>();

    public ListRefreshViewModel(@NonNull Application application) {
        super(application);
    }

}
