/*
 * Tracks the signed-in user's logins on other devices and pushes the list to subscribers through a
 * PublishSubject. getLoginDetailObservable asks the core query service for the list, and the
 * answer is fed back through onQuerySelfLoginInfoResult, which caches it and publishes it.
 * removeLoginInfo edits that cache and republishes it through the same path. forceOffline sends a
 * control message to the user's own conversation so another device logs out. queryLocationByIp
 * looks up IP locations over HTTP by way of QueryLocationDao.
 */
package com.nd.android.coresdk.business.ip;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_ForceOffline;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.IMCore;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class MultiLoginImpl implements IBusiness, Clearable, MultiLogin {
    //自己多端登录的信息流
    private PublishSubject<List<LoginDetailInfo>> mSelfLoginDetailPublishSubject;

    /**
     * Last published login list, or null when the last result was null. removeLoginInfo reads it,
     * and only setCurrentLoginInfo and onQuerySelfLoginInfoResult write it.
     */
    private List<LoginDetailInfo> mCurrentLoginInfo;

    public MultiLoginImpl() {
        mSelfLoginDetailPublishSubject = PublishSubject.create();
    }

    /**
     * Completing the old subject ends every stream already handed out. Later callers get a new
     * subject, so streams obtained before clear receive no further results.
     */
    @Override
    public void clear() {
        mSelfLoginDetailPublishSubject.onCompleted();
        mSelfLoginDetailPublishSubject = PublishSubject.create();
    }

    @Override
    public void forceOffline(final Platform platform, final long pointId) {
        if (platform != null) {
            Observable<Void> observable = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    String platformStr = platform.getDesc();

                    ControlBody_ForceOffline body = new ControlBody_ForceOffline();
                    body.setPointId(pointId);
                    IMMessage msg = new IMMessage(body);

                    ConversationManager conversationMgr = Instance.get(ConversationManager.class);
                    String myUri = IMSDKGlobalVariable.getCurrentUri();
                    // Looks up the conversation addressed to the user's own URI, which carries the
                    // force-offline control message, and creates it if it is absent.
                    IIMConversation conv = conversationMgr.getConversationByUri(myUri, 0);
                    if (null == conv) {
                        conv = conversationMgr.createConversation(null, myUri, 0);
                    }
                    //platform
                    msg.addHeader("Support-Platform", platformStr);
                    if (null != conv) {
                        conv.sendMessage(msg);
                    }
                    // Completes even when no conversation could be found or created, so in that
                    // case the message is simply not sent.
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler());

            RxJavaUtils.safeSubscribe(observable);
        }
    }

    @Override
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
        IMCore.instance.getQueryService().getSelfLoginDetail();
        return mSelfLoginDetailPublishSubject.asObservable();
    }

    /**
     * Reuses one list. The caller's list must not be mCurrentLoginInfo itself, because clear()
     * would empty it before addAll.
     */
    private void setCurrentLoginInfo(List<LoginDetailInfo> loginDetailInfos) {
        if (mCurrentLoginInfo == null) {
            mCurrentLoginInfo = new ArrayList<>();
        } else {
            mCurrentLoginInfo.clear();
        }
        mCurrentLoginInfo.addAll(loginDetailInfos);
    }

    public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> loginDetailInfos) {
        if (loginDetailInfos == null) {
            mCurrentLoginInfo = null;
        } else {
            setCurrentLoginInfo(loginDetailInfos);
        }

        // Publishes even a null list, so subscribers must handle null.
        mSelfLoginDetailPublishSubject.onNext(loginDetailInfos);
    }

    @Override
    public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ipList) {
        // For a null or empty ipList, one empty list is emitted and nothing is sent.
        Observable<ArrayList<IpLocationInfo>> emptyObservable = Observable.just(new ArrayList<IpLocationInfo>());
        if (ArrayUtils.isEmpty(ipList)) {
            return emptyObservable;
        }
        Observable<ArrayList<IpLocationInfo>> serverObservable = Observable.create(new Observable.OnSubscribe<ArrayList<IpLocationInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<IpLocationInfo>> subscriber) {
                try {
                    QueryLocationDao dao = new QueryLocationDao(ipList);
                    QueryLocationResult result = dao.get();
                    if (result != null) {
                        subscriber.onNext(result.getLocationInfoList());
                    } else {
                        subscriber.onNext(new ArrayList<IpLocationInfo>());
                    }
                    subscriber.onCompleted();
                } catch (ProxyException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
        // merge emits the empty list first and then the server list, so a subscriber sees two
        // values. An HTTP failure arrives as onError after the empty list.
        Observable<ArrayList<IpLocationInfo>> resultObservable = Observable.merge(emptyObservable, serverObservable);
        return resultObservable;
    }

    public void removeLoginInfo(String platform, long pointId) {
        // Returns without publishing anything when there is no cached list.
        if (mCurrentLoginInfo == null || mCurrentLoginInfo.isEmpty()) {
            return;
        }

        // Works on a copy so that setCurrentLoginInfo can clear mCurrentLoginInfo without losing
        // the data. For example, with cached [(pc,1),(pc,2)], removeLoginInfo("pc",2) publishes
        // [(pc,1)].
        ArrayList<LoginDetailInfo> loginInfos = new ArrayList<>(mCurrentLoginInfo);
        // A null platform removes nothing, but the unchanged list is still republished.
        if (platform != null) {
            LoginDetailInfo rmInfo = null;
            for (LoginDetailInfo loginInfo : loginInfos) {
                if (loginInfo.platform.getDesc().equals(platform) && loginInfo.pointId == pointId) {
                    rmInfo = loginInfo;
                    break;
                }
            }
            if (rmInfo != null) {
                loginInfos.remove(rmInfo);
            }
        }

        onQuerySelfLoginInfoResult(loginInfos);
    }
}
