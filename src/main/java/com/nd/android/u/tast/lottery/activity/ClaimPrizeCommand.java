/*
 * Performs the claim as a request: it picks the chosen prize through loadDefaultAddress, then
 * sends the dialog's address for this result id. An exception from either call ends execute before
 * it returns true.
 */
package com.nd.android.u.tast.lottery.activity;

import com.nd.smartcan.frame.command.RequestCommand;

class ClaimPrizeCommand extends RequestCommand<Boolean> {

    final PrizeClaimDialogCallback callback;

    ClaimPrizeCommand(PrizeClaimDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean execute() throws Exception {
        this.callback.activity.loadDefaultAddress();
        this.callback.activity.patchDeliveryInfo(this.callback.info, callback.activity.lotteryResult.getId());
        return Boolean.valueOf(true);
    }
}
