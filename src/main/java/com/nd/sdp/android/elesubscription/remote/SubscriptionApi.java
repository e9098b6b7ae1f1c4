package com.nd.sdp.android.elesubscription.remote;

import com.nd.sdp.android.elesubscription.remote.response.TagSubcribesStateResponse;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * 订阅服务接口（channel_host）
 */
public interface SubscriptionApi {

    /**
     * 当前用户在本应用（GAEA 头中的应用标识）下是否为订阅用户
     */
    @GET("/v1/tag_subscribes/state")
    void getTagSubcribesState(Callback<TagSubcribesStateResponse> callback);
}
