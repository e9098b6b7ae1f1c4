package com.nd.uc.account.internal;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.BizAttributeConfig;
import com.nd.uc.account.bean.Identity;
import com.nd.uc.account.bean.Institution;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.bean.UserAccessed;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseBizAttributeConfigList;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * The organisation directory, read through OrgApiRepository.
 */
public class OrgManager implements IOrgManager {

    private static final String TAG = OrgManager.class.getSimpleName();

    private OrgApiRepository mOrgApiRepository;
    private volatile Func1<UserAccessed, User> mModifyUserFunction;

    private synchronized OrgApiRepository repository() {
        if (mOrgApiRepository == null) {
            mOrgApiRepository = new OrgApiRepository();
        }
        return mOrgApiRepository;
    }

    @Override
    public User getUserInfo(long userId, Map<String, Object> extInfo) throws NdUcSdkException {
        return modified(repository().getUserInfo(userId, extInfo));
    }

    @Override
    public User getUserInfoDegrade(long userId, Map<String, Object> extInfo) throws NdUcSdkException {
        Map<String, Object> params = extInfo == null ? new HashMap<String, Object>() : new HashMap<>(extInfo);
        params.put("allow_degrade", true);
        return getUserInfo(userId, params);
    }

    @Override
    public List<? extends Identity> getUserIdentities(long userId, Map<String, Object> extInfo) throws NdUcSdkException {
        return repository().getUserIdentities(userId, extInfo);
    }

    @Override
    public void addModifyUserFunction(Func1<UserAccessed, User> function) {
        mModifyUserFunction = function;
    }

    private User modified(UserInternal user) {
        Func1<UserAccessed, User> function = mModifyUserFunction;
        return user == null || function == null ? user : function.call(user);
    }

    @Override
    public User updateUserInfo(long userId, Map<String, Object> userInfo) throws NdUcSdkException {
        return repository().updateUserInfo(userId, userInfo);
    }

    @Override
    public String getAvatarUrl(long userId, int size) {
        try {
            return repository().getCDNAvatarUrl(userId, size);
        } catch (NdUcSdkException e) {
            Logger.w(TAG, e.getMessage());
            return null;
        }
    }

    @Override
    public List<User> getUserInfos(List<Long> userIds, Map<String, Object> extInfo) throws NdUcSdkException {
        List<User> users = new ArrayList<User>();
        for (UserInternal user : repository().getUserInfos(userIds, extInfo)) {
            users.add(modified(user));
        }
        return users;
    }

    @Override
    public Institution getInstitutionInfo(String ucAppId) throws NdUcSdkException {
        return repository().getInstitutionInfo(ucAppId);
    }

    @Override
    public List<Org> getOrgPublicInfos(String appId, List<String> orgCodes) throws NdUcSdkException {
        return new ArrayList<Org>(repository().getOrgPublicInfos(appId, orgCodes));
    }

    @Override
    public List<Org> getOrgInfosWithinInstitution(Map<String, Object> extInfo) throws NdUcSdkException {
        return new ArrayList<Org>(repository().getOrgInfosWithinInstitution(extInfo));
    }

    @Override
    public List<? extends BizAttributeConfig> getOrgAttributeConfigs(long orgId, Map<String, Object> extInfo) throws NdUcSdkException {
        ResponseBizAttributeConfigList response = repository().getAttributeConfigs(orgId, extInfo);
        return response == null || response.getItems() == null ? Collections.<BizAttributeConfig>emptyList() : response.getItems();
    }
}
