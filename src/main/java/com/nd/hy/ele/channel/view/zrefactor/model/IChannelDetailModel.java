package com.nd.hy.ele.channel.view.zrefactor.model;

import com.nd.hy.ele.channel.module.ChannelPostVo;

/**
 * 获取频道讨论资源Model接口
 */

public interface IChannelDetailModel {

    /**
     * 获取远程栏目子集
     *
     * @param channel_id
     * @param orgId
     * @param callBack
     */
    void getChannelSectionsFromRemote(String channel_id, String orgId, final IRequestCallBackOutList callBack);

    /***
     * 获取本地栏目子集
     *
     * @param channel_id
     * @param callBack
     */
    void getChannelSectionsFromLocal(String channel_id, final IRequestCallBackOutList callBack);

    /**
     * 上传排序方式post获取资源
     *
     * @param library_id
     * @param postVo
     * @param isMulti    是否是多主题资源
     * @param callBack
     */
    void getContentResources(String library_id, ChannelPostVo postVo, boolean isMulti, final IRequestCallBack callBack);

    /**
     * 上传排序方式post获取本地资源
     *
     * @param library_id
     * @param postVo
     * @param callBack
     */
    void getContentResourcesFromLocal(String library_id, ChannelPostVo postVo, final IRequestCallBack callBack);

    /**
     * 获取多主题标签
     *
     * @param library_id
     * @param postVo
     * @param callBack
     */
    void getContentResourcesTags(String library_id, ChannelPostVo postVo, final IRequestCallBack callBack);

    /**
     * 获取多主题标签本地数据
     *
     * @param library_id
     * @param callBack
     */
    void getContentResourcesTagsFromLocal(String library_id, final IRequestCallBack callBack);

    /**
     * 销毁
     */
     void destroy();
}
