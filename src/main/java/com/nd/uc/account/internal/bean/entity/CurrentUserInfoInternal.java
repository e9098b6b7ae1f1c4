/*
 * Wraps an entity object and exposes the current user's personal and organization data through
 * CurrentUserInfo. Callers build it around the entity and then fill each field through its setter.
 * Each getter returns the stored value unchanged, so a field that was never set reads as 0, false
 * or null. toString delegates to the wrapped entity, so that entity is the printable form.
 * mExtByStandard starts as an empty HashMap, while mExtInfo stays null until it is set.
 */
package com.nd.uc.account.internal.bean.entity;

import com.nd.uc.account.bean.CurrentUserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * CurrentUserInfo 接口的实现类。
 */
public class CurrentUserInfoInternal<T> implements CurrentUserInfo {

    /**
     * Of all the members, only toString reads this field, and the type parameter T puts no limits
     * on what it can hold.
     */
    private T mEntity;
    private long mCurrentUserId;
    private String mRealName;
    private String mMobile;
    private int mMobileStatus;
    private String mEmail;
    private int mEmailStatus;
    /* 用户的实名拼音 */
    private String mRealNamePinyin;
    /* 用户的实名拼音首字母 */
    private String mRealNamePy;
    private String mCountryCode;
    private int mGender;
    private String mPassport;
    private String mIdCard;
    /**
     * A Date is mutable, and the setter and getter hand over the same instance, so changing the
     * returned Date also changes this object.
     */
    private Date mBirthday;
    private String mNickName;
    /* 用户的昵称拼音首字母 */
    private String mNickNamePy;
    /* 用户的昵称拼音 */
    private String mNickNamePinyin;
    /**
     * Stored apart from mCurrentUserId; nothing in this class keeps the two ids in step.
     */
    private long mAccountIdWithOrgUser;
    private long mOrgId; // 组织ID
    private String mOrgUserCode;
    private String mOrgName;
    /**
     * Stays null until setExtInfo is called, unlike mExtByStandard, which has a default value.
     */
    private Map<String, Object> mExtInfo;
    /**
     * Starts as an empty map, so getExtByStandard returns a non-null map even if its setter is
     * never called.
     */
    private Map<String, Object> mExtByStandard = new HashMap<String, Object>();
    private int mIsRealNameAuthen;
    private int mCreateType;
    private String mUserLoginNo;

    /**
     * CurrentUserInfo 接口的实现类。
     *
     * @param entity 实体对象。
     */
    public CurrentUserInfoInternal(T entity) {
        this.mEntity = entity;
    }

    public void setCurrentUserId(long currentUserId) {
        this.mCurrentUserId = currentUserId;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mMobileStatus = mobileStatus;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setEmailStatus(int emailStatus) {
        this.mEmailStatus = emailStatus;
    }

    public void setRealNamePinyin(String realNamePinyin) {
        this.mRealNamePinyin = realNamePinyin;
    }

    public void setRealNamePy(String realNamePy) {
        this.mRealNamePy = realNamePy;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public void setPassport(String passport) {
        this.mPassport = passport;
    }

    public void setIdCard(String idCard) {
        this.mIdCard = idCard;
    }

    public void setBirthday(Date birthday) {
        this.mBirthday = birthday;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public void setNickNamePy(String nickNamePy) {
        this.mNickNamePy = nickNamePy;
    }

    public void setNickNamePinyin(String nickNamePinyin) {
        this.mNickNamePinyin = nickNamePinyin;
    }

    public void setAccountIdWithOrgUser(long accountIdWithOrgUser) {
        this.mAccountIdWithOrgUser = accountIdWithOrgUser;
    }

    public void setOrgId(long orgId) {
        this.mOrgId = orgId;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.mOrgUserCode = orgUserCode;
    }

    public void setOrgName(String orgName) {
        this.mOrgName = orgName;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.mExtInfo = extInfo;
    }

    /**
     * The given map replaces the default empty map by reference, and passing null makes
     * getExtByStandard return null.
     */
    public void setExtByStandard(Map<String, Object> extByStandard) {
        this.mExtByStandard = extByStandard;
    }

    public void setIsRealNameAuthen(int isRealNameAuthen) {
        this.mIsRealNameAuthen = isRealNameAuthen;
    }

    public void setCreateType(int createType) {
        this.mCreateType = createType;
    }

    public void setUserLoginNo(String userLoginNo) {
        this.mUserLoginNo = userLoginNo;
    }

    @Override
    public long getCurrentUserId() {
        return mCurrentUserId;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public int getMobileStatus() {
        return mMobileStatus;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public int getEmailStatus() {
        return mEmailStatus;
    }

    @Override
    public String getNickName() {
        return this.mNickName;
    }

    @Override
    public String getNickNamePy() {
        return this.mNickNamePy;
    }

    @Override
    public String getNickNamePinyin() {
        return this.mNickNamePinyin;
    }

    @Override
    public String getRealNamePinyin() {
        return this.mRealNamePinyin;
    }

    @Override
    public String getRealNamePy() {
        return this.mRealNamePy;
    }

    @Override
    public String getCountryCode() {
        return this.mCountryCode;
    }

    @Override
    public int getGender() {
        return this.mGender;
    }

    @Override
    public String getPassport() {
        return this.mPassport;
    }

    @Override
    public String getIdCard() {
        return this.mIdCard;
    }

    @Override
    public Date getBirthday() {
        return this.mBirthday;
    }

    @Override
    public long getAccountIdWithOrgUser() {
        return this.mAccountIdWithOrgUser;
    }

    @Override
    public long getOrgId() {
        return this.mOrgId;
    }

    @Override
    public String getOrgUserCode() {
        return this.mOrgUserCode;
    }

    @Override
    public String getOrgName() {
        return this.mOrgName;
    }

    /**
     * Returns the stored map itself, so a caller that edits it changes what later calls see.
     */
    @Override
    public Map<String, Object> getExtInfo() {
        return this.mExtInfo;
    }

    @Override
    public Map<String, Object> getExtByStandard() {
        return this.mExtByStandard;
    }

    @Override
    public int getIsRealNameAuthen() {
        return this.mIsRealNameAuthen;
    }

    @Override
    public int getCreateType() {
        return this.mCreateType;
    }

    @Override
    public String getUserLoginNo() {
        return this.mUserLoginNo;
    }

    /**
     * The output depends only on the wrapped entity, so values filled in through the setters do
     * not show up here.
     */
    @Override
    public String toString() {
        return this.mEntity.toString();
    }
}
