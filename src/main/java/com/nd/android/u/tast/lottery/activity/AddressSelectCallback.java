/*
 * Handles the confirm click of the address dialog: it blocks the screen with the activity's
 * loading dialog and posts a SaveAddressCommand, whose outcome goes to a SaveAddressCallback; both
 * read the activity and address held here.
 */
package com.nd.android.u.tast.lottery.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.u.tast.lottery.util.CommUtil2;

class AddressSelectCallback implements MaterialDialog.SingleButtonCallback {
    final LotteryRecordActivity activity;
    final AddressInfo address;

    AddressSelectCallback(LotteryRecordActivity activity, AddressInfo address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // SaveAddressCallback releases this lock on success and on
                                    // failure.
                                    activity.progressDialog2.lockLoadData_Block("");
                                    CommUtil2.postRequestIfOnline(new SaveAddressCommand(this),
                                            new SaveAddressCallback(this, activity));

    }


}
