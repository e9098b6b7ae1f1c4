package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.BizAttributeConfig;
import com.nd.uc.account.bean.Identity;
import com.nd.uc.account.bean.Institution;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.bean.UserAccessed;

import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * The organisation directory: users as their organisation sees them.
 */
public interface IOrgManager {

    /**
     * @param extInfo force_net, allow_degrade and with_tag are read from it
     */
    User getUserInfo(long userId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * Changes the user's fields named in userInfo (for example nick_name) and gives the user back.
     */
    User updateUserInfo(long userId, Map<String, Object> userInfo) throws NdUcSdkException;

    /**
     * The address of the user's avatar at the given size in pixels.
     */
    String getAvatarUrl(long userId, int size);

    /**
     * Several users at once; extInfo may hold with_canceled.
     */
    List<User> getUserInfos(List<Long> userIds, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * The institution of the app with the given UC app id.
     */
    Institution getInstitutionInfo(String ucAppId) throws NdUcSdkException;

    /**
     * The public facts of organisations found by their codes.
     */
    List<Org> getOrgPublicInfos(String appId, List<String> orgCodes) throws NdUcSdkException;

    /**
     * The organisations of the app's institution; extInfo may hold person_join_type.
     */
    List<Org> getOrgInfosWithinInstitution(Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * The attributes that an organisation asks joining accounts to fill in.
     */
    List<? extends BizAttributeConfig> getOrgAttributeConfigs(long orgId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * As getUserInfo, but a stand-in user (known only by id) instead of an error when the server
     * can't be reached.
     */
    User getUserInfoDegrade(long userId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * The identities (roles) of a user; extInfo may hold force_net.
     */
    List<? extends Identity> getUserIdentities(long userId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * A function that the users which getUserInfo gives pass through, for the app to adjust them;
     * a later one replaces it, null removes it.
     */
    void addModifyUserFunction(Func1<UserAccessed, User> function);
}
