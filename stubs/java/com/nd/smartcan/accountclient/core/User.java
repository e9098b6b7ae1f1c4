// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): a user, as the sign-in stand-in keeps it.
package com.nd.smartcan.accountclient.core;

import java.util.HashMap;
import java.util.Map;

public class User {
    private long uid;
    private String nickName;
    private String realName;
    private String mobile;
    private String email;
    private final Map<String, Object> orgExInfo = new HashMap<>();
    private final Map<String, Object> realmExInfo = new HashMap<>();
    private String nickNameShort;
    private String nickNameFull;
    private int isbindMobile;
    private int isbindEmail;
    private final OrgNode orgNode = new OrgNode();

    public long getUid() { return uid; }
    /** The user's organisation node (organisation 0 where the user has none). */
    public OrgNode getOrgNode() { return orgNode; }
    /** The user's organisation (that of the user's node). */
    public Organization getOrganization() {
        Organization organization = new Organization();
        organization.setOrgId(orgNode.getOrgId());
        return organization;
    }
    public void setUid(long uid) { this.uid = uid; }
    public String getNickName() { return nickName; }
    /** The address of the user's avatar: the stand-in keeps no avatars, so it is empty. */
    public String getAvatar(String dentryId, int size) { return ""; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public void setNickNameShort(String nickNameShort) { this.nickNameShort = nickNameShort; }
    public void setNickNameFull(String nickNameFull) { this.nickNameFull = nickNameFull; }
    public void setIsbindMobile(int isbindMobile) { this.isbindMobile = isbindMobile; }
    public void setIsbindEmail(int isbindEmail) { this.isbindEmail = isbindEmail; }

    /** The user's fields in the user's realm; empty when it has none. */
    public Map<String, Object> getRealmExInfo() { return realmExInfo; }

    /** The user's fields in the organisation (org_user_code, node ids, ...); empty when it has none. */
    public Map<String, Object> getOrgExInfo() { return orgExInfo; }

    /** The user's login name: the stand-in keeps none apart from the nickname. */
    public String getUserName() { return nickName; }

    /** The user's extra fields (those of the user's realm). */
    public Map<String, Object> getUserExInfo() { return realmExInfo; }

    /** The cached profile of a user: the stand-in caches only the signed-in user's; null for any other uid. */
    public static User getUserInfoFromCache(long uid) {
        com.nd.smartcan.accountclient.CurrentUser current =
                com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUser();
        return current != null && current.getUserId() == uid ? current.getUser() : null;
    }

    /** The cached profile of a user in a realm: as getUserInfoFromCache. */
    public static User getUserDetailFromCache(long uid, String realm) {
        return getUserInfoFromCache(uid);
    }

    /** The profiles of the users, as far as they are cached. */
    public static java.util.List<User> getUserInfo(long[] uids, String key) {
        return getUserInfoDetailCacheList(uids);
    }

    /** The cached profiles of those users that are cached. */
    public static java.util.List<User> getUserInfoDetailCacheList(long[] uids) {
        java.util.List<User> users = new java.util.ArrayList<>();
        for (long uid : uids) {
            User user = getUserInfoFromCache(uid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }
}
