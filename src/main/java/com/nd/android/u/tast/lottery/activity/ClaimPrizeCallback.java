/*
 * Reacts to the outcome of ClaimPrizeCommand on the picker screen that is reached through the
 * dialog callback. Both handlers first release the blocking load indicator that
 * PrizeClaimDialogCallback locked before posting the command, so it is lifted on success and on
 * failure alike.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.command.ActivityCommandCallback;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

class ClaimPrizeCallback extends ActivityCommandCallback<Boolean> {
    final PrizeClaimDialogCallback callback;

    ClaimPrizeCallback(PrizeClaimDialogCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void handleSuccess(Boolean result) {
        // Unlocking comes before the result check, so a false result would still free the screen;
        // ClaimPrizeCommand as shown always returns true, which toasts the confirmation and closes
        // the activity.
        this.callback.activity.loadDataDialog.unLockLoadData_Block();
        if (result.booleanValue()) {
            ToastUtil2.showToastResource(this.callback.activity, R.string.lot_prizes_mailing_confirm_toast);
            this.callback.activity.finish();
        }
    }

    @Override
    public void handleFailure(Exception exception) {
        this.callback.activity.loadDataDialog.unLockLoadData_Block();
        // Only network and DAO failures reach the user, as a raw message or a parsed server error;
        // any other exception type is only logged.
        if (exception instanceof NetworkException) {
            ToastUtil2.showToast(this.callback.activity, exception.getMessage());
        } else if (exception instanceof DaoException) {
            ServerMsgParser parser = new ServerMsgParser((DaoException) exception);
            parser.showError(this.callback.activity);
        }
        Logger.e(LotteryResultActivity.class, exception.getMessage());
    }
}
