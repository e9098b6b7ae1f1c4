/*
 * Fetches three values for the affair-pool workbench screen: today's schedule count, the affair
 * counts, and whether the user is on a whitelist. Each method builds an RxJava Subscriber and
 * hands it, together with a service Observable, to the inherited toSubscribe. Results reach the
 * view only while mMvpView is non-null, so replies that arrive after setView(null) are dropped.
 * The view is supplied in the constructor and can be swapped later with setView.
 */
package com.erp.android.presenter;

import com.erp.android.entity.AffairCount;
import com.erp.android.entity.WhiteResult;
import com.erp.android.schedule.HttpListResponse;
import com.erp.android.service.ErpMethod;
import com.erp.android.service.ScheduleMethod;
import com.erp.android.view.fragment.inter.IAffairWorkBeanchView;
import com.nd.android.brametra.utils.DateUtil;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;

import rx.Subscriber;

/**
 * 工作台 事务池 Presenter层
 */
public class AffairWorkBeanchPresenter extends BaseMvpPresenter<IAffairWorkBeanchView> {

    /**
     * Stores the view straight into the inherited mMvpView field, so the callbacks below can use
     * it as soon as the object is built.
     */
    public AffairWorkBeanchPresenter(IAffairWorkBeanchView mMvpView) {
        this.mMvpView = mMvpView;
    }

    public IAffairWorkBeanchView getView() {
        return mMvpView;
    }

    public void setView(IAffairWorkBeanchView view) {
        this.mMvpView = view;
    }


    /**
     * 获取时间表数量
     */
    public void loadAffairSchedule(String userId) {
        Subscriber subscriber = new Subscriber<HttpListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    // On failure the count is forced to 0, so the view does not keep a stale
                    // number. The toast text is the exception message, which can be null for some
                    // exceptions.
                    mMvpView.setScheduleCount(0);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(HttpListResponse listResponse) {
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    // The count comes from the response's getCounts value, not from the size of
                    // any returned list.
                    mMvpView.setScheduleCount(listResponse.getCounts());
                }
            }
        };
        // The same day string is used as both range bounds, so the query covers today only,
        // formatted with FORMAT_YMD.
        String today = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);

        // The same userId fills both the first and the last argument of the schedule query.
        toSubscribe(ScheduleMethod.getInstance().list(userId, today, today, userId), subscriber);
    }

    /**
     * 获取事务数量
     */
    public void getAffairCount(String userId) {
        Subscriber subscriber = new Subscriber<AffairCount>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                e.printStackTrace();
                if (null != mMvpView) {
                    // An error is reported as a null AffairCount, so the view's setAffairCount
                    // must treat null as "no data".
                    mMvpView.setAffairCount(null);
                }
            }

            @Override
            public void onNext(AffairCount affairCount) {
                if (null != mMvpView) {
                    mMvpView.setAffairCount(affairCount);
                }
            }
        };
        toSubscribe(ErpMethod.getInstance().getAffaitNum(userId), subscriber);
    }

    /**
     * 用户是否在白名单里
     *
     * @param userId
     */
    public void isWhiteList(String userId) {
        Subscriber subscriber = new Subscriber<WhiteResult>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged. setWhiteList is not called, so the view keeps whatever
                // whitelist state it already had.
                ThrowableLogUtils.exception("ERPCOM", e);
                e.printStackTrace();
            }

            @Override
            public void onNext(WhiteResult user) {
                if (mMvpView != null) {
                    // A null reply is treated as not whitelisted.
                    mMvpView.setWhiteList(user == null ? false : user.isResult());
                }

            }
        };
        toSubscribe(ErpMethod.getInstance().isWhiteList(userId), subscriber);
    }
}
