package com.nd.erp.projectpool.utils;

import com.erp.service.common.CloudPersonInfoBz;

import rx.Observer;

/**
 * The ERP person code of an account: the signed-in user's code, which the user library keeps from the sign-in.
 */
public final class Uid2PersonIdUtil {

    private Uid2PersonIdUtil() {
    }

    public static void getUserCode(long uid, Observer<String> observer) {
        String code = CloudPersonInfoBz.getUserId();
        if (String.valueOf(uid).equals(CloudPersonInfoBz.getNdUid()) && code != null && !code.isEmpty()) {
            observer.onNext(code);
            observer.onCompleted();
        } else {
            observer.onError(new IllegalArgumentException("no person code known for " + uid));
        }
    }
}
