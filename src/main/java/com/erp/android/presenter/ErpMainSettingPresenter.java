/*
 * Saves the user's workbench module configuration. init stores a Context. saveConfig shows a
 * progress dialog, turns the ConfigModuleData into a request body with RequestBodyUtil, and sends
 * it through ToolMethod.saveConfig. On onNext or onError it hides the dialog, then reports either
 * success or the error message.
 */
package com.erp.android.presenter;

import android.content.Context;

import com.erp.android.entity.ConfigModuleData;
import com.erp.android.presenter.inter.IErpMainSettingPresenter;
import com.erp.android.service.ToolMethod;
import com.erp.android.view.activity.inter.IErpMainSettingView;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;

import retrofit.http.util.RequestBodyUtil;

import rx.Subscriber;

/**
 * 工作台设置 Presenter层
 */
public class ErpMainSettingPresenter extends BaseMvpPresenter<IErpMainSettingView> implements IErpMainSettingPresenter {

    private Context mContext;

    public ErpMainSettingPresenter() {
    }

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void saveConfig(ConfigModuleData configModuleData) {
        // The dialog is shown before the request is built. Both onError and onNext dismiss it.
        if (null != mMvpView) {
            mMvpView.showProgressDialog();
        }
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(Object obj) {
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.setSuccess();
                }
            }
        };
        toSubscribe(ToolMethod.getInstance().saveConfig(RequestBodyUtil.getRequestBody(configModuleData)), subscriber);

    }
}
