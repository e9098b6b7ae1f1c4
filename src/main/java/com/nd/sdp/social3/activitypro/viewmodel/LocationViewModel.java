/*
 * Holds location-related LiveData holders for callers to fill and observe; the class loads nothing
 * itself, so every value here comes from code outside it.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;
import com.nd.sdp.social3.activitypro.model.AreaCodeEntity;

import java.util.Map;

public class LocationViewModel extends BasicViewModel {

    public MutableLiveData<IActLocation> locationLiveData = new MutableLiveData<>();
    public MutableLiveData<String> currentLocationLD = new MutableLiveData<>();
    public MutableLiveData<AreaCodeEntity> areaCodeLD = new MutableLiveData<>();
    /**
     * Carries a map of string parameters; no code in this class writes or reads it.
     */
    public MutableLiveData<Map<String, String>> locationParamsLD = new MutableLiveData<>();

    public LocationViewModel(Application application) {
        super(application);
    }
}
