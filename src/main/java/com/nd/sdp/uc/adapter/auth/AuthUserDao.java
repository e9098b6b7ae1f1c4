/*
 * Implements the account client's UserDao by delegating keyword search and user lookups by id to
 * the Org manager. Each UserInfo it gets back is converted to a User through AuthUtil. Any
 * OrgException is rethrown as a DaoException with code 1000. The remaining operations throw the
 * shared unsupported-operation exception.
 */
package com.nd.sdp.uc.adapter.auth;

import android.util.Log;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UserDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthUserDao implements UserDao {
    private static final String TAG = "AuthUserDao";

    @Override
    public List<User> list(long parentNodeId, long currentNodeId, int pageSize, int pageIndex) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String keyWord, long parentNodeId, long currentNodeId, int pageSize, int pageIndex) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String realName, String nickName, long parentNodeId, long currentNodeId, int pageSize, int pageIndex) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String keyWords, int pageSize, int pageIndex) throws DaoException {
        // pageIndex is treated as zero-based, so pageSize 20 and pageIndex 2 start at offset 40. A
        // negative product, such as pageIndex -1, is clamped to 0.
        int start = pageSize * pageIndex;
        if (start < 0) start = 0;
        try {
            List<UserInfo> userInfos = Org.getIOrgManager().searchChildUserInfo(0L, keyWords, true, start, pageSize);
            return convertOrgUserToUcUser(userInfos);
        } catch (OrgException e) {
            Logger.e(TAG, "获取组织用户失败，e=" + e.getMessage());
            throw new DaoException(1000, e.getMessage());
        }
    }

    @Override
    public User get(long entityId, String cacheId) throws DaoException {
        // Passes orgExInfoLazy as false; the three-argument overload uses neither cacheId nor that
        // flag.
        return get(entityId, cacheId, false);
    }

    @Override
    public User get(long entityId, String cacheId, boolean orgExInfoLazy) throws DaoException {
        try {
            // The lookup uses 0L as the first argument. A null result becomes a DaoException with
            // code 1000.
            UserInfo info = Org.getIOrgManager().getUserInfo(0L, entityId);
            if (info != null) {
                return AuthUtil.convertOrgUserToUcUser(info, null);
            } else {
                throw new DaoException(1000, "用户为空");
            }
        } catch (OrgException e) {
            Logger.e(TAG, "获取组织用户失败，e=" + e.getMessage());
            // Unlike the other methods, this puts the full stack trace text in the message rather
            // than only getMessage.
            throw new DaoException(1000, Log.getStackTraceString(e));
        }
    }

    @Override
    public List<User> getUserInfo(long[] uids, String key) throws DaoException {
        // A null or empty id array returns null, not an empty list; key is not used.
        if (uids == null || uids.length < 1) {
            return null;
        }
        // The ids are boxed one by one because getUserInfos takes a List<Long>.
        List<Long> param = new ArrayList<Long>();
        for (long uid : uids) {
            param.add(uid);
        }
        try {
            List<UserInfo> infos = Org.getIOrgManager().getUserInfos(param);
            return convertOrgUserToUcUser(infos);
        } catch (OrgException e) {
            Logger.e(TAG, "获取组织用户失败，e=" + e.getMessage());
            throw new DaoException(1000, e.getMessage());
        }
    }

    @Override
    public void triggerSynchronize(long nodeId) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> listAll(long parentNodeId, int pageSize, int pageIndex, boolean enableUpdate) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public User setCurrentNode(long parentNodeId, long currentNodeId, long nodePageIndex) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public User getUserDetailFromCache(long uid, String cacheId) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void getUserInfo(long uid, String cacheId, boolean exInfoAsyn, IDataRetrieveListener<User> listener) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String keyWords, String fieldNames, long parentNodeId, long currentNodeId, int pageSize, int pageIndex, Map<String, String> params) throws DaoException {
        return null;
    }

    /**
     * A null source list yields an empty list; each entry is converted into a fresh User.
     */
    private static List<User> convertOrgUserToUcUser(List<UserInfo> infos) {
        List<User> result = new ArrayList<User>();
        if (infos != null) {
            for (UserInfo info : infos) {
                result.add(AuthUtil.convertOrgUserToUcUser(info, null));
            }
        }
        return result;
    }
}
