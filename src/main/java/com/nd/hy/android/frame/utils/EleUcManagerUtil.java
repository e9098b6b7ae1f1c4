/*
 * Answers questions about the current account: login state and user id come from UCManager, and
 * the organisation id comes from NdUc as a lazily run Observable.
 */
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.CurrentUserInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * UCManager工具类
 */
public class EleUcManagerUtil {
    public static final String ORG_ID  = "org_id";

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static String getUserId() {
        // Logged out yields an empty string, which EleSharePreUtil treats as no user.
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUserId()) : "";
    }

    public static Observable<String> getOrgId() {
        // The lookup runs on subscription, on the subscriber's thread, and runs again for each
        // subscription.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String orgId = null;
                try {
                    // Forced network access is turned off for this lookup.
                    CurrentUserInfo cinfo = NdUc.getIAuthenticationManager().getCurrentUser()
                                                .getCurrentUserInfoDegrade(OtherParamsBuilder.create()
                                                                                             .withForceNet(false)
                                                                                             .build());
                    if (cinfo != null)
                        orgId = String.valueOf(cinfo.getOrgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always emits exactly one value and then completes. The value is null when there
                // is no user info or the lookup threw, and onError is never called.
                subscriber.onNext(orgId);
                subscriber.onCompleted();
            }

        });
    }
}
