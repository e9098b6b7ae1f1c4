package com.nd.uc.account.bean;

/**
 * Guardian binding record returned by ICurrentUser.getParent. Unlike User and PersonAccount, the
 * account id here is a String, not a long. ErrorCode holds the code strings for a missing account,
 * a missing binding and a missing parent account.
 */
public interface Parent {
    /**
     * 获取绑定关系异常码装载类
     */
    interface ErrorCode {
        /** 账号不存在*/
        public static final String ACCOUNT_INFO_NOT_EXIST = "UC/ACCOUNT_NOT_EXIST";
        /** 绑定关系不存在*/
        public static final String USER_BIND_RELATION_NOT_FOUND = "UC/PARENT_ACCOUNT_NOT_BIND";
        /** 父母账户不存在*/
        public static final String PARENT_ACCOUNT_NOT_EXIST = "UC/PARENT_ACCOUNT_NOT_EXIST";
    }

    /**
     * 账号id
     *
     * @return
     */
    String getAccountId();

    /**
     *
     * 创建类型 com.nd.uc.account.bean.User.CreateType
     */
    int getCreateType();

    /**
     * 手机号
     *
     * @return
     */
    String getMobile();

    /**
     * 用户昵称
     *
     * @return
     */
    String getNickName();

    /**
     * 用户真实姓名
     *
     * @return
     */
    String getRealName();

    /**
     * 国家
     *
     * @return
     */
    String getCountryCode();

    /**
     * 绑定时间
     *
     * @return
     */
    String getCreateTime();

    /**
     * 状态
     * 账号启用状态 1 启用 0 禁用
     * @return
     */
    int getEnableStatus();

}
