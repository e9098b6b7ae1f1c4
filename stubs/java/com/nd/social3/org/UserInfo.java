// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves: a user and its nodes.
package com.nd.social3.org;

import java.util.List;
import java.util.Map;

public class UserInfo {
    private List<NodeItem> nodeItems;
    private long uid;
    private String nickName;
    private String nicknamePy;
    private String nickNamePinyin;
    private String mobile;
    private String email;
    private int mobileStatus;
    private int emailStatus;
    private Map<String, Object> extInfo;
    private String realName;
    private String realNamePy;
    private String realNamePinyin;
    private String orgUserCode;
    private long orgId;
    private String orgCode;
    private String orgName;
    private java.util.Date birthday;

    public UserInfo() {
    }

    /** An organisation user as the account SDK gives it. */
    UserInfo(com.nd.uc.account.bean.User user) {
        uid = user.getUid();
        nickName = user.getNickName();
        realName = user.getRealName();
        mobile = user.getMobile();
        email = user.getEmail();
        extInfo = user.getExtInfo() == null ? new java.util.HashMap<String, Object>() : user.getExtInfo();
        orgUserCode = user.getOrgUserCode();
        orgId = user.getOrgId();
        orgCode = user.getOrgCode();
        orgName = user.getOrgName();
    }

    public List<NodeItem> getNodeItems() {
        return nodeItems;
    }

    public long getUid() { return uid; }
    public String getNickName() { return nickName; }
    public String getNicknamePy() { return nicknamePy; }
    public String getNickNamePinyin() { return nickNamePinyin; }
    public String getMobile() { return mobile; }
    public String getEmail() { return email; }
    public int getMobileStatus() { return mobileStatus; }
    public int getEmailStatus() { return emailStatus; }
    public Map<String, Object> getExtInfo() { return extInfo; }
    public String getRealName() { return realName; }
    public String getRealNamePy() { return realNamePy; }
    public String getRealNamePinyin() { return realNamePinyin; }
    public String getOrgUserCode() { return orgUserCode; }
    public long getOrgId() { return orgId; }
    public String getOrgCode() { return orgCode; }
    public String getOrgName() { return orgName; }

    public java.util.Date getBirthday() {
        return birthday;
    }

    /** The name to show: the real name, else the nick name. */
    public String getDisplayName() {
        return realName != null && !realName.isEmpty() ? realName : nickName;
    }

    /** The user's gender as the organisation keeps it (0: not given). */
    private int gender;

    public int getGender() { return gender; }

    public void setGender(int gender) { this.gender = gender; }

    public void setUid(long uid) { this.uid = uid; }

    public void setNickName(String nickName) { this.nickName = nickName; }
}
