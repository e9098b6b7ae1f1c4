package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * Account bound under a guardian, as returned by IAccountManager.getPersonAccountsByGuardian. Its
 * account id is a String, not a long.
 */
public interface SubAccount extends Serializable {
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
     * 用户名
     *
     * @return
     */
    String getUserName();

    /**
     * 登录账号名称
     *
     * @return
     */
    String getLoginCredentials();

    /**
     * 用户唯一账号
     *
     * @return
     */
    String getAccountId();

    /**
     * 登录凭证类型
     *
     * @return
     */
    String getLoginNameType();

}
