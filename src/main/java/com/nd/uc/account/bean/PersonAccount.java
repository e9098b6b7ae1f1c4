/*
 * Read-only profile of a personal account, returned by getPersonAccount and
 * getPersonAccountWithOrgUser: identity, contact details, names with pinyin forms, avatar, status
 * codes and free-form extra data.
 */
package com.nd.uc.account.bean;

import java.util.Date;
import java.util.Map;

public interface PersonAccount {

    long getAccountId();

    /**
     * @see CreateType
     * @return
     */
    int getCreateType();

    /**
     * @see GenderOptions
     * @return
     */
    int getGender();

    Date getBirthday();

    String getEmail();

    int getEmailStatus();

    /**
     * Given as a long value, unlike getBirthday, which returns a Date.
     */
    long getCreateTime();

    String getMobile();

    /**
     * 已经被手机号替换
     */
    String getTelephone();

    String getPassport();

    String getIdCard();

    String getNickName();

    String getRealName();

    String getAvatarData();

    String getNickNamePinyin();

    String getRealNamePinyin();

    /**
     * Spelled with a lower-case n in Nickname, unlike getNickNamePinyin; implementers must match
     * this exact name.
     */
    String getNicknamePy();

    String getRealNamePy();

    /**
     * @see AvatarSource
     * @return
     */
    int getAvatarSource();

    int isCanceled();

    String getUserName();

    /**
     * 返回用户实名认证状态.
     * 
     * @return 1 已实名认证 0 未实名认证
     */
    int getIsRealNameAuthen();

    /**
     * 额外信息.用于保存自定义属性信息
     * 
     * @return
     */
    Map<String, Object> getExtInfo();
}
