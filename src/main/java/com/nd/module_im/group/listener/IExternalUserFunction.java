package com.nd.module_im.group.listener;

/**
 * 其它组件调用功能
 */
public interface IExternalUserFunction {

    /**
     * 用来判断某个页签是否展示
     * @param tagValue 标签ID
     * @param uid 用户ID
     *
     * @return true为展示，false为不展示
     */
    boolean isGroupTagVisible(int tagValue, String uid);

    /**
     * 判断用户是否可以选中
     * @param gid 群id
     * @param permission 群权限
     * @param uid 用户ID
     *
     * @return true 可以勾选，false不可以勾选
     */
    boolean isUserCanSelect(long gid, int permission, String uid);
}
