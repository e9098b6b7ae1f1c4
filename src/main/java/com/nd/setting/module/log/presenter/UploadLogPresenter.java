/*
 * Connects the upload-log screen to UploadLogService by checking the network, asking the service
 * to check for an upload, and turning service callbacks into view calls. The constructor creates a
 * single callback object that is reused for the check and for both upload modes. All results
 * therefore reach whichever view is attached when they arrive. Each callback returns early when
 * mView is null.
 */
package com.nd.setting.module.log.presenter;

import android.content.Context;

import com.nd.setting.base.BasePresenter;
import com.nd.setting.guide.SettingErrorHelper;
import com.nd.setting.module.log.model.IUploadCallback;
import com.nd.setting.module.log.model.UploadLogService;
import com.nd.setting.module.log.view.IUploadLogView;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.sdp.nd.social.settingui.R;

public class UploadLogPresenter extends BasePresenter<IUploadLogView> {
    private Context mContext;
    private UploadLogService mUploadService;
    private IUploadCallback mUploadCallback;

    public UploadLogPresenter(){
        // Takes the application context, so the presenter does not hold an activity context.
        mContext = AppFactory.instance().getApplicationContext();
        mUploadService = UploadLogService.getInstance();
        mUploadCallback = getUploadCallback();
    }

    public void upload(){
        // Without a network the service is never called. The view gets a failure message instead,
        // or nothing happens if no view is attached.
        if (!Utils.isNetworkAvailable(mContext)) {
            if (mView == null) {
                return;
            }
            mView.onFail(mContext.getString(R.string.setting_network_unavailable));
            return;
        }
        // The service drives what comes next through the callback. onExistOldLog makes the view
        // show the choice dialog; the others report start, progress, failure or success.
        mUploadService.checkUpLoad(mUploadCallback, null);
    }

    /**
     * 上传最新的日志
     */
    public void doUploadLatestLog() {
        // The boolean is false here and true in doContinueUploadLog; both share the same callback.
        mUploadService.upLoadingFile(false, mUploadCallback, null);
    }

    /**
     * 增量上传日志
     */
    public void doContinueUploadLog() {
        mUploadService.upLoadingFile(true, mUploadCallback, null);
    }

    private IUploadCallback getUploadCallback(){
        return new IUploadCallback() {
            @Override
            public void onExistOldLog() {
                if (mView == null) {
                    return;
                }
                mView.showCommitDialog();
            }

            @Override
            public void onStart() {
                if (mView == null) {
                    return;
                }
                mView.showProgress();
            }

            @Override
            public void onUploading() {
                if (mView == null) {
                    return;
                }
                mView.onUploading();
            }

            @Override
            public void onFail(Exception e) {
                if (mView == null) {
                    return;
                }
                // Progress is hidden before the failure message so the loading dialog does not
                // stay on screen. The activity then closes itself in its onFail.
                mView.hideProgress();
                mView.onFail(SettingErrorHelper.getExceptionErrorMsg(e, R.string.setting_upLoad_fail));
            }

            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                // Same order as onFail: hide the loading dialog first, then report the result.
                mView.hideProgress();
                mView.onSuccess(mContext.getString(R.string.setting_upLoad_sucess));
            }
        };
    }
}
