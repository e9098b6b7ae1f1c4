/*
 * Holds the chosen list ordering as MutableLiveData so all observers of this ViewModel share one
 * value, which starts at HOTTEST.
 */
package com.nd.sdp.qa.discuss.model.bo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nd.sdp.qa.discuss.macro.dict.OrderType;

public class DiscussOrderModel extends ViewModel {

    private final MutableLiveData<Integer> orderType = new MutableLiveData<>();

    public DiscussOrderModel() {
        // LiveData.setValue must run on the main thread, so this model has to be constructed
        // there.
        orderType.setValue(OrderType.HOTTEST);
    }

    public MutableLiveData<Integer> getOrderType() {
        return orderType;
    }

}
