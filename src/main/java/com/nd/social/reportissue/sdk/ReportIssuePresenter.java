/*
 * Presenter for the report screen. The constructor reads title, business type and business data
 * from the arguments bundle and builds one DAO for loading report reasons and one for submitting.
 * getReportIssueList and reportIssue each run their request on an IO thread and deliver results to
 * the view on the main thread. Each keeps its own Subscription, so a second call is ignored while
 * the first is pending. destroy unsubscribes both, so no result reaches the view after the screen
 * is gone.
 */
package com.nd.social.reportissue.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.reportissue.sdk.net.GetIssueListDao;
import com.nd.social.reportissue.sdk.net.ReportIssueDao;
import com.nd.social.reportissue.sdk.net.entity.ReportIssueReq;
import com.nd.social.reportissue.sdk.net.entity.ReportIssueResp;
import com.nd.social.reportissue.sdk.net.entity.TipTypeList;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReportIssuePresenter implements IReportIssuePresenter {

    private static final String TAG = "ReportIssuePresenter";
    private List<TipTypeList.ReportIssue> issues = new ArrayList<>();
    private IView mView;
    private String mBizType;
    private String mServer;
    private String mTitle;
    private String mBizData;

    private GetIssueListDao getIssueListDao;
    private ReportIssueDao reportIssueDao;
    /**
     * Each is non-null and still subscribed while its request is pending; they are checked to drop
     * repeated calls and cancelled in destroy.
     */
    private Subscription mRequestIssueSubscription,mGetListSubscription;

    public ReportIssuePresenter(Bundle arguments, String server, IView iView) {
        // Without arguments the view is told to finish, and every field, including both DAOs,
        // stays null.
        if (arguments == null) {
            if (iView != null) {
                iView.onErrorFinish();
            }
            return;
        }
        this.mView = iView;
        this.mServer = server;
        this.mTitle = arguments.getString(Constants.KEY_TITLE);
        this.mBizType = arguments.getString(Constants.KEY_BIZ_TYPE);
        this.mBizData = arguments.getString(Constants.KEY_BIZ_DATA);
        // Both DAOs are built before the defaults below are applied, so they receive server and
        // type exactly as read, possibly null.
        this.getIssueListDao = new GetIssueListDao(mServer, mBizType);
        this.reportIssueDao = new ReportIssueDao(mServer);
        // Empty or missing values are logged and replaced by "" so the URL decoding in reportIssue
        // always receives a string.
        if (TextUtils.isEmpty(mTitle)) {
            Logger.e(TAG, "mTitle is null");
            mTitle = "";
        }
        if (TextUtils.isEmpty(mServer)) {
            Logger.e(TAG, "mServer is null");
            mServer = "";
        }
        if (TextUtils.isEmpty(mBizType)) {
            Logger.e(TAG, "mBizType is null");
            mBizType = "";
        }
        if (TextUtils.isEmpty(mBizData)) {
            Logger.e(TAG, "mBizData is null");
            mBizData = "";
        }
    }

    @Override
    public void getReportIssueList() {
        // Ignore the call while an earlier load is still subscribed.
        if (null != mGetListSubscription && !mGetListSubscription.isUnsubscribed()) {
            return;
        }
        mGetListSubscription = Observable
                .create(new Observable.OnSubscribe<List<TipTypeList.ReportIssue>>() {
                    @Override
                    public void call(Subscriber<? super List<TipTypeList.ReportIssue>> subscriber) {
                        try {
                            // Blocking DAO call; it runs on the IO scheduler set further down the
                            // chain.
                            TipTypeList list = getIssueListDao.get();
                            // A null response becomes an error, so the view's failure path closes
                            // the screen.
                            if (list == null) {
                                subscriber.onError(new Exception("list is null"));
                                return;
                            }
                            // Only the items of the response are passed on.
                            subscriber.onNext(list.getItems());
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TipTypeList.ReportIssue>>() {
                    @Override
                    public void call(List<TipTypeList.ReportIssue> tipTypeList) {
                        // mView is null when the constructor received no arguments.
                        if (mView != null) {
                            mView.onReportListLoadSuccess(tipTypeList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.onReportListLoadFail(throwable);
                        }
                    }
                });
    }


    @Override
    public void reportIssue(final TipTypeList.ReportIssue data) {
        // While a report is pending, further calls do nothing until it finishes.
        if (null != mRequestIssueSubscription && !mRequestIssueSubscription.isUnsubscribed()) {
            return;
        }
        ReportIssueReq reportIssueReq = new ReportIssueReq();
        try {
            // Each field is URL-decoded as UTF-8 separately, e.g. "a%20b" becomes "a b". If a
            // value is malformed, the error is printed, that field is left unset, and the request
            // is still sent.
            reportIssueReq.setBiz_data(URLDecoder.decode(mBizData, "UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            reportIssueReq.setBiz_type(URLDecoder.decode(mBizType, "UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // The title is sent as the business data name.
            reportIssueReq.setBiz_data_name(URLDecoder.decode(mTitle, "UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The chosen reason is identified only by its tip type id.
        reportIssueReq.setTip_type_id(data.getTip_type_id());
        // Any emitted response counts as success; its content is not inspected.
        mRequestIssueSubscription = reportIssueDao.getObservable(reportIssueReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReportIssueResp>() {
                    @Override
                    public void call(ReportIssueResp reportIssueResp) {
                        if (mView != null) {
                                mView.onReportSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.onReportFail(throwable);
                        }
                    }
                });
    }


    @Override
    public void destroy() {
        // Each subscription is checked first, so calling this with nothing pending, or calling it
        // twice, has no further effect.
        if (null != mRequestIssueSubscription && !mRequestIssueSubscription.isUnsubscribed()) {
            mRequestIssueSubscription.unsubscribe();
        }
        if (null != mGetListSubscription && !mGetListSubscription.isUnsubscribed()) {
            mGetListSubscription.unsubscribe();
        }
    }
}
