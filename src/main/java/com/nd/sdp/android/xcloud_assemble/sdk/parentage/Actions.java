package com.nd.sdp.android.xcloud_assemble.sdk.parentage;

/**
 * 家长模块可用的数据操作，请按照参数规范传递参数
 */
public enum Actions {
    /**
     * 获取子女列表
     * parentage 的 actionName
     */
    GET_CHILDS("getChildes"),
    /**
     * 设置代理
     * parentage 的 actionName
     */
    SET_AGENT("setAgent"),
    /**
     * 移除代理
     * parentage 的 actionName
     */
    REMOVE_AGENT("removeAgent"),
    /**
     * 刷新亲子关系
     * parentage 的 actionName
     */
    REFRESH_RELATIONSHIP("refreshRelationShip"),
    /**
     * 校验缓存是否有效
     * parentage 的 actionName
     */
    CHECK_CACHE_VALID("checkCacheValid"),
    /**
     * 获取 sign 信息
     * parentage 的 actionName
     */
    GET_SIGN_INFO("getSignInfo"),
    /**
     * 获取代理信息
     * parentage 的 actionName
     */
    GET_AGENT("getAgent"),
    /**
     * 检查数据是否准备好
     * parentage 的 actionName
     */
    DATA_READY("data_ready")
    ;

    /**
     * Key used with the provider. It differs from the constant name, e.g. GET_CHILDS maps to
     * "getChildes".
     */
    private String action;

    public String getAction() {
        return action;
    }

    Actions(String action) {
        this.action = action;
    }

    /**
     * Reverse lookup by provider key, not by constant name. Null or unknown keys return null.
     */
    public static Actions getAction(String action) {
        if (action != null) {
            for (Actions a : Actions.values()) {
                if (action.equals(a.getAction())) {
                    return a;
                }
            }
        }

        return null;
    }

}
