/*
 * Keeps the filter bar's selected strategy type in a LiveData field that views observe, and
 * setStrategyType writes to it.
 */
package com.nd.sdp.social3.activitypro.viewmodel.filter;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;

public class FilterBarViewModel extends BasicViewModel {

    public MutableLiveData<Integer> strategyTypeLD = new MutableLiveData<>();

    public FilterBarViewModel(Application application) {
        super(application);
    }

    /**
     * 设置选中的类型
     *
     * @param type 类型 {@link com.nd.sdp.social3.conference.CofConst.ActStrategy}
     */
    public void setStrategyType(int type) {
        // setValue is LiveData's main-thread setter, and it notifies active observers even when
        // the type equals the previous value.
        strategyTypeLD.setValue(type);
    }
}
