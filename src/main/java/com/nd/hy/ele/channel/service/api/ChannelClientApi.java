package com.nd.hy.ele.channel.service.api;

import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.TagVo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit interface for the channel service. Each call returns a cold Observable, so no request
 * is sent until it is subscribed. All section calls hit the same path with app_type fixed to
 * system_android and differ only in the headers they send. In Retrofit a null header or query
 * value is left out of the request, so passing null drops that filter.
 */
public interface ChannelClientApi {

    /**
     * 获取频道
     *
     * @param orgId    所属组织id
     * @param roleTag  筛选返回的频道中属于 某一角色 的频道
     * @param language 频道语言范围
     * @return 频道列表
     */
    @GET("/v1/app/channels")
    Observable<List<ChannelItemVo>> getChannels(@Header("sdp-org-id") String orgId,
                                                @Query("role_tag") String roleTag,
                                                @Query("language") String language);


    /**
     * 获取页签分类
     *
     * @param channel_id   频道id
     * @return  分类
     */
    @GET("/v1/app/channels/{channel_id}/sections?app_type=system_android")
    Observable<List<ChannelSectionVo>> getChannelSectionsRole(@Header("sdp-channel-role") String channelRole,
            @Path("channel_id") String channel_id);

    /**
     * 获取页签分类
     *
     * @param channel_id   频道id
     * @return  分类
     */
    @GET("/v1/app/channels/{channel_id}/sections?app_type=system_android")
    Observable<List<ChannelSectionVo>> getChannelSectionsBizType(@Header("sdp-biz-type") String bizType,
                                                             @Path("channel_id") String channel_id);

    /**
     * 获取页签分类
     *
     * @param channel_id   频道id
     * @return  分类
     */
    @GET("/v1/app/channels/{channel_id}/sections?app_type=system_android")
    Observable<List<ChannelSectionVo>> getChannelSectionsBizType(@Header("sdp-biz-type") String bizType,
            @Header("sdp-channel-role") String channelRole,
                                                                 @Path("channel_id") String channel_id);
    /**
     * 获取页签分类
     *
     * @param channel_id   频道id
     * @return  分类
     */
    @GET("/v1/app/channels/{channel_id}/sections?app_type=system_android")
    Observable<List<ChannelSectionVo>> getChannelSections(@Header("sdp-org-id") String orgId, @Path("channel_id") String channel_id);

    /**
     * 获取页签分类
     *
     * @param channel_id   频道id
     * @return  分类
     */
    @GET("/v2/app/channels/{channel_id}/sections?app_type=system_android")
    Observable<List<ChannelSectionVoV2>> getChannelSectionsV2(@Header("sdp-org-id") String orgId, @Path("channel_id") String channel_id);

    /**
     * 获取课程
     *
     * @param postVo
     * @return list
     */
    @POST("/v1/app/resources")
    Observable<ChannelResItemListVo> getResources(@Body ChannelPostVo postVo);

    /**
     * 获取指定channel的资源(课程)
     *
     * @param path   channelId
     * @param postVo 参数
     * @return 符合的资源列表
     */
    @POST("/v1/app/channels/{resource_id}/resources")
    Observable<ChannelResItemListVo> getResourcesById(@Path("resource_id") String path, @Body ChannelPostVo postVo);

    /**
     * 根据channelId获取分类
     *
     * @param path channelId
     * @return 分类
     */
    @GET("/v1/app/channels/{channel_id}/tags/tree")
    Observable<TagVo> getResourcesTagsById(@Path("channel_id") String path);

    /**
     * 获取课程分类树
     *
     * @return TagVo
     */
    @GET("/v1/app/resource_pool/tags/tree")
    Observable<TagVo> getResourcesTags();

}
