package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * 系统时间，以及锁定剩余时间
 */
public interface AccountSuspendedTime extends Serializable {

    /**
     * 账号id
     * 
     * @return
     */
    long getAccountId();

    /**
     * 系统时间
     * 
     * @return
     */
    long getSystemTime();

    /**
     * 已被锁时间,锁时间超过24小时,返回剩余时间,否则 返回-1
     * 
     * @return
     */
    long getRemainSuspendedTime();

}
