/*
 * Fetches user info for a user id through the client API. It adds a check that turns a null
 * emission into an error, so subscribers never receive a null UserInfoVo as a value.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.request.exception.EmptyDataException;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * <p>获取用户的信息</p>
 * 接口返回null时抛出 EmptyDataException
 */
public class GetUcUsersInfo extends BaseCertificateStore {



    public GetUcUsersInfo() {
    }

    public static GetUcUsersInfo get() {
        return new GetUcUsersInfo();
    }

    public Observable<UserInfoVo> GetUcUsersInfoStore(String userId) {
        // An exception thrown inside doOnNext is routed by RxJava to onError, which ends the
        // stream. A null item therefore arrives as EmptyDataException, while non-null items pass
        // through unchanged.
        return getClientApi().GetUcUsersInfo(userId).doOnNext(new Action1<UserInfoVo>() {
            @Override
            public void call(UserInfoVo userInfoVo) {
                if (userInfoVo == null) {
                    throw new EmptyDataException();
                }
            }
        });
    }
}
