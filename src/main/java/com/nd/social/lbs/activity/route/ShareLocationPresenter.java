/*
 * Runs four blocking LBS service calls (share status, join, upload location, exit) as RxJava
 * Observables that execute on the io scheduler and deliver on the main thread. Results are
 * forwarded to the attached LocationShareView only while getView() is non-null, so results after
 * clearView are dropped. Cache side effects in LocationCache still happen without a view. A
 * DaoException with status 412 clears LocationCache.hasLocation and, when a view is attached,
 * shows a toast and reports the share as disconnected.
 */
package com.nd.social.lbs.activity.route;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.region.LocationCache;
import com.nd.social.sblssdk.SLBSServiceFactory;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialErrorMsgHelper;

public class ShareLocationPresenter extends BasePresenter3<LocationShareView> {

    /**
     * The application context from AppFactory, used for toasts and string lookup, so the presenter
     * keeps no activity reference.
     */
    private Context appContext;

    public ShareLocationPresenter() {
        appContext = AppFactory.instance().getApplicationContext();
    }


    /**
     * 获取共享的状态信息
     *
     * @param shareId 共享Id
     */
    public void fetchShareStatus(final String shareId, final String userId) {
        // Emits one ShareStatus. On any error, the 412 handling runs first and then the view
        // receives a null status for this shareId.
        Observable.create(new Observable.OnSubscribe<ShareStatus>() {
            @Override
            public void call(Subscriber<? super ShareStatus> subscriber) {
                try {
                    subscriber.onNext(SLBSServiceFactory.INSTANCE.getLBSService().getShareStatus(shareId, userId));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareStatus>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                // Errors that are not DaoException skip the 412 check but still give the view a
                // null status.
                if (e instanceof DaoException) {
                    handleDaoError((DaoException) e, shareId);
                }

                if (null != getView()) {
                    getView().updateShareStatus(shareId, null);
                }
            }

            @Override
            public void onNext(ShareStatus status) {
                if (null != getView()) {
                    getView().updateShareStatus(shareId, status);
                }
            }
        });
    }

    /**
     * 加入位置共享
     */
    public void joinShareLocation2(final String shareId, final String userId, final List<String> guids,
                                   final LocationPoint friendPoint) {
        Observable.create(new Observable.OnSubscribe<ShareInfo>() {
            @Override
            public void call(Subscriber<? super ShareInfo> subscriber) {
                try {
                    subscriber.onNext(SLBSServiceFactory.INSTANCE.getLBSService().joinShareLocation(shareId, userId,
                            guids, friendPoint, true));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    // Unlike the other calls, join shows a toast for every DaoException, not only
                    // 412, and then tells the view the join failed.
                    SocialErrorMsgHelper.toastDaoErrorMsg(appContext, (DaoException)e, appContext.getString(R.string.lbs_network_unavailable), true, specialCodeProvider);
                }
                if (null != getView()) {
                    getView().joinShareError(shareId);
                }
            }

            @Override
            public void onNext(ShareInfo info) {
                if (null != getView()) {
                    getView().joinShare(shareId, info);
                }
                //缓存状态
                LocationCache.hasLocation = true;
                LocationCache.cityName = shareId;
            }
        });
    }

    /**
     * 上传共享位置
     */
    public void uploadShareLocation2(final String shareId, final boolean forceUpload,
                                     final LocationPoint destPoint) {
        // Upload failures other than 412 are silent, and the view gets no error callback.
        Observable.create(new Observable.OnSubscribe<ShareLocationInfo>() {
            @Override
            public void call(Subscriber<? super ShareLocationInfo> subscriber) {
                try {
                    subscriber.onNext(SLBSServiceFactory.INSTANCE.getLBSService().uploadShareLocation(shareId,
                            forceUpload, destPoint));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareLocationInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    handleDaoError((DaoException) e, shareId);
                }
            }

            @Override
            public void onNext(ShareLocationInfo shareLocationInfo) {
                if (null != getView()) {
                    getView().reportLocationSuccess(shareId, shareLocationInfo);
                }
            }

        });
    }

    /**
     * 退出共享位置
     */
    public void exitShareLocation2(final String shareId) {
        Observable.create(new Observable.OnSubscribe<UserStatus>() {
            @Override
            public void call(Subscriber<? super UserStatus> subscriber) {
                try {
                    subscriber.onNext(SLBSServiceFactory.INSTANCE.getLBSService().exitShareLocation(shareId));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserStatus>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    handleDaoError((DaoException) e, shareId);
                }
            }

            @Override
            public void onNext(UserStatus userStatus) {
                //推出共享，清除缓存记录
                LocationCache.hasLocation = false;
                LocationCache.cityName = "";
                if (null != getView()) {
                    getView().exitShare(shareId, userStatus);
                }
            }
        });
    }

    /**
     * Acts only on status 412. hasLocation is cleared whether or not a view is attached, but the
     * toast and disconnect callback need a view, and cityName is not touched here.
     */
    private void handleDaoError(DaoException e, String shareId) {
        if (null == e) {
            return;
        }
        //位置共享已经断开
        if (412 == e.getStatus().getCode()) {
            //清除缓存
            LocationCache.hasLocation = false;
            if (getView() != null) {
                SocialErrorMsgHelper.toastDaoErrorMsg(appContext, e,
                        appContext.getString(R.string.lbs_network_unavailable), true, specialCodeProvider);
                getView().hasBeenDisconnectedShare(shareId);
            }
        }
    }

    /**
     * Passed to SocialErrorMsgHelper for error toasts. It supplies one prefix replacement (SLBS/
     * to SLBS_), a null ignore set and an empty array of codes that use the server message.
     */
    private SocialErrorMsgHelper.IGetSpecialCode specialCodeProvider = new SocialErrorMsgHelper.IGetSpecialCode() {
        @Override
        public Map<String, String> getReplacePrefixCodes() {
            Map<String, String> codes = new HashMap<String, String>();
            codes.put("SLBS/", "SLBS_");
            return codes;
        }

        @Override
        public Set<String> getIgnoreCodes() {
            return null;
        }

        @Override
        public String[] getUseServerMsgCodes() {
            return new String[0];
        }
    };

}
