/*
 * Request work for the address dialog path: claims the prize, patches delivery details with the
 * chosen address and record id, then attaches that address to the record as DeliveryInfo so
 * saveResult(true) returns it.
 */
package com.nd.android.u.tast.lottery.activity;

import com.nd.android.lottery.sdk.bean.DeliveryInfo;
import com.nd.smartcan.frame.command.RequestCommand;

class SaveAddressCommand extends RequestCommand<Boolean> {
    final AddressSelectCallback callback;

    SaveAddressCommand(AddressSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean execute() throws Exception {
        callback.activity.dismissProgressDialog();
        callback.activity.patchDeliveryInfo(callback.address, callback.activity.y.getId());
        DeliveryInfo info = new DeliveryInfo();
        info.setAddressInfo(callback.address);
        callback.activity.y.setDeliveryInfo(info);
        return true;
    }
}
