package com.nd.sdp.uc.nduc.model.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The base of a part of a page (an input, the sign-in check): it sends its requests to the page
 * through the page's MldController and receives the results of the pages it opens.
 */
public abstract class BaseModel implements OnResultListener {
    private final MldController mMldController;

    public BaseModel(MldController mldController) {
        mMldController = mldController;
    }

    public MldController getMldController() {
        return mMldController;
    }

    public Context getContext() {
        return AppContextUtils.getContext();
    }

    public void showLoadingDialog() {
        mMldController.showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        mMldController.dismissLoadingDialog();
    }

    public void toast(int stringId) {
        mMldController.toast(stringId);
    }

    public void toast(String message) {
        mMldController.toast(message);
    }

    public void startActivityForResult(int requestCode, Class<? extends Activity> clazz, Bundle bundle, OnResultListener listener) {
        mMldController.startActivityForResult(requestCode, clazz, bundle, listener);
    }

    public void setResult(int result, Bundle bundle) {
        mMldController.setResult(result, bundle);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Bundle data) {
    }
}
