/*
 * Fetches the list of remind subscription items (push, SMS and so on) and saves changes to a
 * single item, passing results to IRemindSubsView. Both methods show a progress dialog, subscribe
 * through toSubscribe, and close it in onNext or onError. Errors are logged under "ERPCOM" and
 * their message is toasted; onCompleted does nothing.
 */
package com.brametra.remind.view.presenter;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.brametra.remind.http.body.resp.RemindDetailBean;
import com.brametra.remind.sdk.ServiceManager;
import com.brametra.remind.view.activity.inner.IRemindSubsView;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;

import rx.Subscriber;

public class RemindSubsPresenter extends BaseMvpPresenter<IRemindSubsView> {

    /**
     * 获取页签下面有的消息订阅项(推送,短信...)
     */
    public void getRemindSubs() {
        mMvpView.showProgressDialog();
        Subscriber<Remind> subscriber = new Subscriber<Remind>() {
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
            public void onNext(Remind remind) {
                mMvpView.dismissProgressDialog();
                mMvpView.bindData(remind);
            }
        };

        toSubscribe(ServiceManager.getInstance().getRemindList(), subscriber);
    }


    /**
     * 修改单个消息订阅项设置(短信...)
     */
    public void modifyRemindSub(final int position, RemindDetailBean configBean) {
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
                // A failure is also reported with the position, so the view learns which item's
                // save failed. RemindDetailPresenter has no such call.
                mMvpView.modifyFailed(position);
            }

            @Override
            public void onNext(ModifyRemindResp modifyRemindResp) {
                mMvpView.dismissProgressDialog();
                mMvpView.modifySuccess(position, modifyRemindResp);
            }
        };

        toSubscribe(ServiceManager.getInstance().modifySetting(configBean), subscriber);
    }
}
