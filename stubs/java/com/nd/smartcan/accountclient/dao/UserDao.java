// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): access to the organisation's users, the
// members that an account adapter implements.
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface UserDao {
    List<User> list(long parentNodeId, long currentNodeId, int pageSize, int pageIndex) throws DaoException;

    List<User> search(String keyWord, long parentNodeId, long currentNodeId, int pageSize, int pageIndex) throws DaoException;

    List<User> search(String realName, String nickName, long parentNodeId, long currentNodeId, int pageSize, int pageIndex)
            throws DaoException;

    List<User> search(String keyWords, int pageSize, int pageIndex) throws DaoException;

    User get(long entityId, String cacheId) throws DaoException;

    User get(long entityId, String cacheId, boolean orgExInfoLazy) throws DaoException;

    List<User> getUserInfo(long[] uids, String key) throws DaoException;

    void triggerSynchronize(long nodeId) throws DaoException;

    List<User> listAll(long parentNodeId, int pageSize, int pageIndex, boolean enableUpdate) throws DaoException;

    User setCurrentNode(long parentNodeId, long currentNodeId, long nodePageIndex) throws DaoException;

    User getUserDetailFromCache(long uid, String cacheId);

    void getUserInfo(long uid, String cacheId, boolean exInfoAsyn, IDataRetrieveListener<User> listener);

    List<User> search(String keyWords, String fieldNames, long parentNodeId, long currentNodeId, int pageSize, int pageIndex,
                      Map<String, String> params) throws DaoException;
}
