package com.nd.hy.ele.channel.view.zrefactor.model;

/**
 * 频道MODEL接口
 */

public interface IAllChannelModel {

    /**
     * 获取角色参数，传角色则返回角色，传“”返回当前用户id
     *
     * @param role_tag
     * @return
     */
    String getUserKey(String role_tag);

    /**
     * 获取远程栏目
     *
     * @param role_tag 角色参数  默认为当前用户
     * @param language 语言
     * @param orgId    组织id
     * @param callBack 结果回调
     */
    void getChannelFromRemote(String role_tag, String language, String orgId, final IRequestCallBackOutList callBack);

    /**
     * 获取本地栏目
     *
     * @param role_tag 角色参数 默认为当前用户
     * @param language 语言
     * @param callBack 结果回调
     */
    void getChannelFromLocal(String role_tag, String language, final IRequestCallBackOutList callBack);

    /**
     * 销毁
     */
    void destroy();
}
