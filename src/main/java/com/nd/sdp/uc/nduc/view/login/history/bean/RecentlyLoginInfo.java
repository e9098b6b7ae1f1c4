package com.nd.sdp.uc.nduc.view.login.history.bean;

import com.nd.sdp.uc.nduc.bean.LoginMode;

import java.io.Serializable;

/**
 * The most recent sign-in: what the history-login page needs to sign the same account in again.
 * Stored as JSON by PreferencesConfig and passed in a Bundle by ParamsHelper.
 */
public class RecentlyLoginInfo implements Serializable {
    private String account;
    private String mobileRegion;
    private String orgCode;
    private String orgName;
    private long orgId;
    private String orgUserCode;
    private String platform;
    private String nickName;
    private long userId;
    private int loginNameCode;
    private LoginMode loginMode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobileRegion() {
        return mobileRegion;
    }

    public void setMobileRegion(String mobileRegion) {
        this.mobileRegion = mobileRegion;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgUserCode() {
        return orgUserCode;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.orgUserCode = orgUserCode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getLoginNameCode() {
        return loginNameCode;
    }

    public void setLoginNameCode(int loginNameCode) {
        this.loginNameCode = loginNameCode;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(LoginMode loginMode) {
        this.loginMode = loginMode;
    }
}
