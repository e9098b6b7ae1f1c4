package com.nd.uc.account.internal.net.request.node;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithNodeIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeListWithCount;
import com.nd.uc.account.internal.bean.response.org.ResponseUserListWithCount;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.degrade.DegradeWrapper;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织节点相关的请求
 */
public class NodeApi {

    private static final String TAG = NodeApi.class.getSimpleName();

    public NodeApi() {
    }


    /**
     * 获取组织节点信息
     *
     * @param orgId      组织ID
     * @param nodeId     组织节点ID
     * @param withTag    是否包含标签
     * @param forceNet   是否强制走网络
     * @param useDegrade 是否启用降级
     * @return 节点信息
     * @throws NdUcSdkException 异常
     */
    public NodeInternal getNodeInfo(final long orgId, final long nodeId, final boolean withTag, final boolean
            forceNet, boolean useDegrade) throws NdUcSdkException {
        // Both the real request and a mock fallback are handed to the degrade helper, together
        // with the useDegrade flag and the fixed value 4.
        return NdUcDagger.instance.getDegradeCmp().getDegradeHelper().wrapperDegradeRequest(
                useDegrade,
                4,
                new DegradeWrapper.OnDegradeRequestListener<NodeInternal>() {
                    @Override
                    public NodeInternal request() throws NdUcSdkException {
                        try {
                            return new GetNodeInfoDao().get(orgId, nodeId, withTag, forceNet);
                        } catch (DaoException e) {
                            Logger.w(TAG, e.getMessage());
                            // The warning is logged first. DaoException is then converted, so
                            // callers only ever see NdUcSdkException.
                            throw ExceptionUtil.daoException2NdUcSdkException(e);
                        }
                    }

                    @Override
                    public NodeInternal mockData() {
                        // The mock node carries only the requested node ID. All other fields keep
                        // their defaults.
                        return new NodeInternal(nodeId);
                    }
                }
        );

    }

    /**
     * 批量获取组织节点信息
     *
     * @param orgId    机构信息
     * @param nodeIds  节点ID列表
     * @param forceNet 是否强制走网络
     * @return 节点信息
     * @throws NdUcSdkException 异常
     */
    public ResponseNodeList getNodeInfos(long orgId, List<Long> nodeIds, boolean forceNet) throws NdUcSdkException {
        try {
            return new GetNodeInfosDao().get(orgId, nodeIds, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 批量获取机构和节点信息
     *
     * @param instId   机构ID
     * @param nodeIds  组织列表
     * @param forceNet 是否强制走网络
     * @return 机构和节点信息
     * @throws NdUcSdkException 异常
     */
    public Pair<List<OrgInternal>, List<NodeInternal>> getOrgInfosAndNodeInfos(
            long instId,
            List<Long> nodeIds,
            boolean forceNet
    ) throws NdUcSdkException {

        try {
            GetOrgInfosAndNodeInfosDao getOrgInfosAndNodeInfosDao = new GetOrgInfosAndNodeInfosDao();
            // The DAO returns the raw body because its items mix orgs and nodes, and they have to
            // be split by hand.
            String content = getOrgInfosAndNodeInfosDao.get(instId, nodeIds, forceNet);

            // A null or empty body gives null, not an empty pair, so callers must check for null.
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            Pair<List<OrgInternal>, List<NodeInternal>> pair = new Pair<>(new ArrayList<OrgInternal>(), new
                    ArrayList<NodeInternal>());
            JSONObject jsonObject = new JSONObject(content);
            JSONArray items = jsonObject.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonObj = items.getJSONObject(i);
                // getInt throws JSONException when "is_org" is missing, and that surfaces as
                // NdUcSdkException. Items whose is_org is neither 0 nor 1 are skipped without
                // notice.
                int itemIsOrg = jsonObj.getInt("is_org");
                if (itemIsOrg == 0) {
                    // The item is turned back into a JSON string and mapped onto the entity class
                    // by JsonUtils.
                    NodeInternal nodeInfo = JsonUtils.json2pojo(items.getString(i), NodeInternal.class);
                    pair.second.add(nodeInfo);
                } else if (itemIsOrg == 1) {
                    OrgInternal orgInfo = JsonUtils.json2pojo(items.getString(i), OrgInternal.class);
                    pair.first.add(orgInfo);
                }
            }
            return pair;
        } catch (DaoException | JSONException | IOException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取指定组织节点下[包括递归]的所有组织节点
     *
     * @param orgId      机构信息
     * @param nodeId     组织节点ID
     * @param offset     偏移量
     * @param limit      单页数量
     * @param withTag    是否包含标签信息
     * @param withExt    是否包含扩展信息
     * @param tags       指定的tag过滤条件
     * @param count      是否获取总数
     * @param forceNet   是否强制走网络
     * @param useDegrade 是否使用降级
     * @return 返回nodelist
     * @throws NdUcSdkException 异常
     */
    public ResponseNodeListWithCount getChildNodes(long orgId, long nodeId, int offset, int limit, boolean withTag,
                                                   boolean withExt, String tags, boolean count, boolean forceNet,
                                                   boolean useDegrade) throws NdUcSdkException {
        try {
            // 获取网络结果
            return new GetChildNodesDao().get(orgId, nodeId, offset, limit, withTag, withExt, tags, count, forceNet,
                    useDegrade);

        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }


    /**
     * 获取组织节点下的用户list
     *
     * @param orgId    机构id
     * @param nodeId   nodeid
     * @param offset   结果偏移量
     * @param limit    每页结果大小
     * @param tags     tag的过滤条件
     * @param withExt  是否包含扩展信息
     * @param withTag  是否包含tag信息
     * @param count    是否返回总数
     * @param forceNet 是否强制从网络获取
     * @return 返回用户列表
     * @throws NdUcSdkException 异常
     */
    public ResponseUserListWithCount getUserInfosWithinNode(long orgId, long nodeId, int offset, int limit,
                                                            String tags, boolean withExt, boolean withTag,
                                                            boolean count, boolean forceNet) throws NdUcSdkException {
        try {

            // When there is no session, the request is sent with a null session_id and no session
            // key is set on the users.
            ISession session = NdUc.getISessionManager().getSession();
            // This method takes (withExt, withTag), but the DAO takes (withTag, withExt). Keep the
            // names matched if either signature changes.
            ResponseUserListWithCount responseUserListWithCount = new GetUserInfosWithinNodeDao().get(orgId, nodeId,
                    offset, limit, tags, withTag, withExt, count, forceNet,
                    null != session ? session.getSessionId() : null);

            // 批量设置用户列表中每个用户的SessionKey
            if (null != session) {
                List<UserInternal> userList = responseUserListWithCount.getItems();
                for (UserInternal currUser : userList) {
                    // The key is set after the DAO returns, so users get it whether the list came
                    // from the network or from the cache.
                    currUser.setSessionKey(session.getSessionKey());
                }
            }

            return responseUserListWithCount;
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织节点递归的组织节点数量
     *
     * @param orgId      机构ID
     * @param nodeId     组织节点ID
     * @param withTag    是否包含标签
     * @param forceNet   是否强制走网络
     * @return 节点数量
     * @throws NdUcSdkException 异常
     */
    public ResponseCount getCountOfNodesWithinOrg(long orgId, long nodeId, boolean withTag, boolean
            forceNet) throws NdUcSdkException {
        try {
            return new GetCountOfNodeWithinOrgDao().get(orgId, nodeId, withTag, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织节点的所有祖先节点ID
     *
     * @param orgId    机构ID
     * @param nodeId   组织节点ID
     * @param forceNet 是否强制走网络
     * @return 祖先节点ID列表
     * @throws NdUcSdkException 异常
     */
    public ResponseIdList getAncestorNodeIdsWithinOrg(long orgId, long nodeId, boolean forceNet) throws
            NdUcSdkException {
        try {
            return new GetAncestorNodeIdsWithinOrgDao().get(orgId, nodeId, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }


    /**
     * 获取组织节点及其所有祖先节点的[包括递归]的所有组织节点的信息列表
     *
     * @param orgId    机构信息
     * @param nodeId   组织节点ID
     * @param withTag  是否包含标签
     * @param forceNet 是否强制走网络
     * @return 返回nodelist
     * @throws NdUcSdkException 异常
     */


    public ResponseNodeList getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId, boolean withTag, boolean forceNet)
            throws NdUcSdkException {
        try {
            return new GetAncestorNodeInfosWithinOrgDao().get(orgId, nodeId, withTag, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织节点下的用户数量
     *
     * @param orgId    机构ID
     * @param nodeId   组织节点ID
     * @param withTag  是否包含标签
     * @param forceNet 是否强制走网络
     * @return 用户数量
     * @throws NdUcSdkException 异常
     */
    public ResponseCount GetCountOfUsersWithinNode(long orgId, long nodeId, boolean withTag, boolean forceNet) throws
            NdUcSdkException {
        try {
            return new GetCountOfUsersWithinNodeDao().get(orgId, nodeId, withTag, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }


    /**
     * 获取组织多个节点下的用户数量
     *
     * @param orgId   机构ID
     * @param nodeIds 组织节点ID
     * @param forceNet		是否强制走网络
     * @return 各节点的用户数量
     * @throws NdUcSdkException 异常
     */
    public ResponseCountWithNodeIdList getCountsOfUserWithinNode(long orgId, List<Long> nodeIds, boolean forceNet)
            throws NdUcSdkException {
        try {
            return new GetCountsOfUserWithinNodeDao().get(orgId, nodeIds, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }


    /**
     * 获取组织结构下的组织，不包括其他组织的下级节点
     *
     * @param orgId    机构ID
     * @param nodeId   组织节点ID
     * @param offset   偏移量
     * @param limit    结果数量
     * @param forceNet 是否强制走网络
     * @return 返回nodelist
     * @throws NdUcSdkException 异常
     */
    public ResponseNodeList getChildNodePublicInfos(long orgId, long nodeId, int offset, int limit, boolean forceNet)
            throws NdUcSdkException {
        try {
            return new GetChildNodePublicInfosDao().get(orgId, nodeId, offset, limit, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }

    }


    /**
     * 清除机构组织机构相关数据的缓存
     *
     * @param extras 扩展参数
     * @throws NdUcSdkException 异常
     */
    public void clearInstitutionDataCache(Map<String, Object> extras) throws NdUcSdkException {
        // Only these three DAOs have their detail caches cleared here. The extras argument is not
        // read.
        new GetChildNodePublicInfosDao().clearDetailCache();
        new GetUserInfosWithinNodeDao().clearDetailCache();
        new GetChildNodesDao().clearDetailCache();
    }
}
