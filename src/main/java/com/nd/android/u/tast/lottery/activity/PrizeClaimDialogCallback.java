/*
 * Handles confirmation of the mailing dialog: a button click locks the blocking load indicator,
 * then passes a ClaimPrizeCommand and its ClaimPrizeCallback to CommUtil2.postRequestIfOnline.
 * Both are bound to this object's activity and address, and ClaimPrizeCallback unlocks the
 * indicator on either outcome.
 */
package com.nd.android.u.tast.lottery.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.u.tast.lottery.util.CommUtil2;

class PrizeClaimDialogCallback implements MaterialDialog.SingleButtonCallback {
    final LotteryResultPickerActivity activity;
    final AddressInfo info;

    PrizeClaimDialogCallback(LotteryResultPickerActivity activity, AddressInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.loadDataDialog.lockLoadData_Block("");
        CommUtil2.postRequestIfOnline(new ClaimPrizeCommand(this), new ClaimPrizeCallback(this, this.activity));
    }
}
