/*
 * Holds the activity query parameter map as LiveData, so other components can observe and share
 * it.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;

import java.util.Map;

public class ListActivityViewModel extends BasicViewModel {

    public MutableLiveData<Map<String, String>> actParamsLD = new MutableLiveData<>();

    public ListActivityViewModel(@NonNull Application application) {
        super(application);
    }

}
