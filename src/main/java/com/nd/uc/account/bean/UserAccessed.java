/*
 * Adds setters to User for the session key, nickname and real name.
 */
package com.nd.uc.account.bean;

public interface UserAccessed extends User {

    void setSessionKey(String sessionKey);

    void setNickName(String nickName);

    void setRealName(String realName);
}
