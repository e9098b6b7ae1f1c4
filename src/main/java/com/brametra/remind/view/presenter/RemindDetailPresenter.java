/*
 * Loads and saves the remind settings shown on the detail screen, reporting results to
 * IRemindDetailView. Each method shows a progress dialog, subscribes to a ServiceManager request
 * through toSubscribe, and closes the dialog in either onNext or onError. onCompleted does
 * nothing, so every result path must dismiss the dialog itself. Errors are logged under the
 * "ERPCOM" tag, and the exception message is shown as a toast.
 */
package com.brametra.remind.view.presenter;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;
import com.brametra.remind.sdk.ServiceManager;
import com.brametra.remind.view.activity.inner.IRemindDetailView;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;

import rx.Subscriber;

public class RemindDetailPresenter extends BaseMvpPresenter<IRemindDetailView> {

    /**
     * 获取推送消息设置
     */
    public void getRemindConfig(String type) {
        mMvpView.showProgressDialog();
        Subscriber<RemindConfigResp> subscriber = new Subscriber<RemindConfigResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                mMvpView.dismissProgressDialog();
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(RemindConfigResp item) {
                mMvpView.dismissProgressDialog();
                mMvpView.bindConfig(item);
            }
        };

        // bindConfig is reached only on success; on failure the view gets just the toast.
        toSubscribe(ServiceManager.getInstance().getPushConfig(type), subscriber);
    }


    /**
     * 修改消息设置
     */
    public void modifyRemindSub(RemindDetailBean configBean) {
        // Same flow as getRemindConfig, but a success hands the server's ModifyRemindResp to
        // modifySuccess. A failure only logs and toasts, with no separate failure callback.
        mMvpView.showProgressDialog();
        Subscriber<ModifyRemindResp> subscriber = new Subscriber<ModifyRemindResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                mMvpView.dismissProgressDialog();
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(ModifyRemindResp modifyRemindResp) {
                mMvpView.dismissProgressDialog();
                mMvpView.modifySuccess(modifyRemindResp);
            }
        };

        toSubscribe(ServiceManager.getInstance().modifySetting(configBean), subscriber);
    }
}
