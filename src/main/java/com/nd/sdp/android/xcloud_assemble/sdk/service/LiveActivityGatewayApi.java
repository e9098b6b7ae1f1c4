package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.liveactivity.LiveActivity;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.liveactivity.SelectData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 直播活动
 */
public interface LiveActivityGatewayApi {

    /**
     * 获取直播活动详情信息
     *
     * @param liveActivityId [必须]直播活动id
     */
    @GET("/v1/live_activities/{live_activity_id}/actions/full_info")
    Observable<LiveActivity> getLiveActivity(@Path("live_activity_id") String liveActivityId);

    /**
     * 获取直播选课班级下信息
     */
    @GET("/v1/live_activity_selections/actions/by_live_activity_id")
    Observable<Items<SelectData>> getLiveActivityClassInfo(@Query("live_activity_id") String liveActivityId);
}
