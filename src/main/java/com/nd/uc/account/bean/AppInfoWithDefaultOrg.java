package com.nd.uc.account.bean;

/**
 * Settings for one app instance. isMix is an int flag, 0 for non-mixed and 1 for mixed deployment,
 * while enableV4 is a real boolean.
 */
public interface AppInfoWithDefaultOrg {
    /**
     * 应用id
     * 
     * @return
     */
    String sdpAppId();

    /**
     * 实例id
     * 
     * @return
     */
    String instId();

    /**
     * 租户id
     * 
     * @return
     */
    String tenantId();

    /**
     * 是否启用V4
     * 
     * @return
     */
    boolean enableV4();

    /**
     * 0: 非混合部署； 1： 混合部署
     * 
     * @return
     */
    int isMix();

    /**
     * 默认登录组织
     * 
     * @return
     */
    long defaultOrgId();
}
