/*
 * Looks up a user's display name, org id and user code by numeric uid and hands each result to an
 * Observer supplied by the caller. Each method builds an Observable whose body runs on
 * ThreadPool's network executor and whose events are observed on the Android main thread. The
 * observer is subscribed at once, so the blocking lookups start immediately off the UI thread
 * while callbacks arrive on the main thread. Each body emits one value and completes, or passes
 * the caught exception to onError.
 */
package com.brametra.person;

import android.text.TextUtils;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.util.ThreadPool;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UcInfoManager {
    private static UcInfoManager mInstance;


    private UcInfoManager() {

    }

    public static UcInfoManager getInstance() {
        if (null == mInstance) {
            synchronized (UcInfoManager.class) {
                if (null == mInstance) {
                    mInstance = new UcInfoManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * The name is taken from the org ext real_name, then the nickname, then the account user name;
     * the emitted name can still be an empty string.
     */
    public void getUserName(final long uid, Observer observer) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String userName = "";
                try {
                    User user = UCManager.getInstance().getUserById(uid, null);
                    String realName = (String) user.getOrgExInfo().get("real_name");
                    if (TextUtils.isEmpty(realName)) {
                        userName = user.getNickName();
                    } else {
                        userName = realName;
                    }
                    if (TextUtils.isEmpty(userName)) {
                        userName = user.getUserName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(userName);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(ThreadPool.getNetExecutor())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * An org id of 0 or empty is treated as unset and replaced from ext info, trying org.org_id
     * first and then org_id; if neither key exists, null is emitted.
     */
    public void getOrgId(final long uid, Observer observer) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
                    String userOrgId = userInfo.getOrgId() + "";

                    if (TextUtils.isEmpty(userOrgId) || "0".equals(userOrgId)) {
                        Map<String, Object> extInfo = userInfo.getExtInfo();
                        userOrgId = (String) extInfo.get("org.org_id");
                        if (TextUtils.isEmpty(userOrgId)) {
                            userOrgId = (String) extInfo.get("org_id");
                        }
                    }

                    subscriber.onNext(userOrgId);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.from(ThreadPool.getNetExecutor())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * uc_version picks the source map: 0, empty or unset (default 0) reads the account user's ext
     * info, and any other value reads the org user's ext info. In both cases the isWorkId flag
     * makes workid win over org_user_code when workid is present.
     */
    public void getUserCode(final long uid, Observer observer) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String userCode = "";
                try {
                    User user = UCManager.getInstance().getUserById(uid, null);
                    // This is the same component flag that CloudUcUser reads to prefer the work
                    // id.
                    boolean isWorkId = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.userlibrary", "isWorkId", false);
                    String ucVersion = AppFactory.instance().getEnvironment("uc_version", "0");
                    if ("0".equals(ucVersion) || "".equals(ucVersion)) {
                        // A null user leaves the code empty, so it falls through to the uid
                        // fallback below.
                        if (user != null) {
                            Map userExInfo = user.getUserExInfo();
                            if (isWorkId) {
                                userCode = (String) userExInfo.get("workid");
                                if (TextUtils.isEmpty(userCode)) {
                                    userCode = (String) userExInfo.get("org_user_code");
                                }
                            } else {
                                userCode = (String) userExInfo.get("org_user_code");
                            }
                        }
                    } else {
                        UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
                        if (userInfo != null) {
                            Map<String, Object> extInfo = userInfo.getExtInfo();
                            if (isWorkId) {
                                userCode = (String) extInfo.get("workid");
                                if (TextUtils.isEmpty(userCode)) {
                                    userCode = (String) extInfo.get("org_user_code");
                                }
                            } else {
                                userCode = (String) extInfo.get("org_user_code");
                            }
                        }
                    }

                    // The last resort is the uid in decimal, so uid 12345 emits 12345 and the
                    // emitted code is never empty.
                    if (TextUtils.isEmpty(userCode)) {
                        userCode = uid + "";
                    }

                    subscriber.onNext(userCode);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.from(ThreadPool.getNetExecutor())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
