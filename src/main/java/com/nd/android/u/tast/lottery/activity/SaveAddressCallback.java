/*
 * Receives the result of SaveAddressCommand, reaching the activity through the
 * AddressSelectCallback that created it, and either finishes with a mailing result or reports the
 * error.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;

import com.nd.android.u.tast.lottery.command.ActivityCommandCallback;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

class SaveAddressCallback extends ActivityCommandCallback<Boolean> {
    final AddressSelectCallback callback;

    SaveAddressCallback(AddressSelectCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void handleSuccess(Boolean success) {
        // The lock taken in AddressSelectCallback is released first, whatever the result.
        callback.activity.progressDialog2.unLockLoadData_Block();
        // Only a true result stores the mailing result and closes the screen; false leaves it
        // open.
        if (success) {
            /*进行服务器结果保存*/
            callback.activity.saveResult(true);
            callback.activity.finish();
        }
    }

    @Override
    public void handleFailure(Exception ex) {
        callback.activity.progressDialog2.unLockLoadData_Block();
        // Network errors show their message, DaoExceptions go to ServerMsgParser, and other
        // exceptions are only logged.
        if (ex instanceof NetworkException) {
            ToastUtil2.showToast(callback.activity, ex.getMessage());
        } else if(ex instanceof DaoException) {
            ServerMsgParser msgParser = new ServerMsgParser((DaoException)ex);
            msgParser.showError(callback.activity);
        }
        Logger.e(LotteryRecordActivity.class, ex.getMessage());
    }
}
