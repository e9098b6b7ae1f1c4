/*
 * Declares Retrofit endpoints, each returning an RxJava2 Observable, to read and change a user's
 * identity school, check whether personal info needs completing, and fetch a ticket.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.NeedPerfectVo;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.PlatformTicketRspVo;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.UserIdentitySchool;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.UserIdentitySchoolUpdate;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface XUserConnectHostApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the configured base URL.
     */
    @PUT("/v1/users/actions/modify_identity_school")
    Observable<UserIdentitySchool> modifyUserIdentitySchool(@Body UserIdentitySchoolUpdate userIdentitySchoolUpdate);

    /**
     * 获取用户身份学校
     */
    @GET("/v1/users/actions/identity_school")
    Observable<UserIdentitySchool> getUserIdentitySchool(@Query("identity_code") String identityCode);

    @GET("/v1/users/actions/need_perfect")
    Observable<NeedPerfectVo> isNeedPerfectPersonInfo(@Query("identity_code") String identityCode);

    /**
     * Takes no parameters. Any identifying data must come from interceptors on the client.
     */
    @GET("/v1/get_ticket")
    Observable<PlatformTicketRspVo> getUserTicket();
}
