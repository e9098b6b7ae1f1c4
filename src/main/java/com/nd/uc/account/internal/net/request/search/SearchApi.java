package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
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
 * 机构搜索相关API
 */
public class SearchApi {
    private static final String TAG = SearchApi.class.getSimpleName();

    public SearchApi() {

    }

    /**
     * 机构内搜索全部组织
     *
     * @param instId         机构id
     * @param keyword        关键字
     * @param orgCode        组织编码
     * @param withExt        是否包含扩展信息
     * @param forceNet       是否强制走网络
     * @param tagFilter      标签过滤
     * @param nodeId         节点id
     * @param offset         列表偏移量
     * @param limit          列表数量
     * @param orgPath        组织path
     * @param usePost        是否使用post
     * @param pathList       路径列表
     * @param extParamFilter 扩展参数
     * @param nodePath       路径
     * @param roleCodeFilter 角色查询删选条件
     * @param sessionId      session id
     * @param token          token
     * @return 序列化后的Json：{@link ResponseOrgList}
     * @throws NdUcSdkException
     */
    public ResponseOrgList searchOrgWithinInst(long instId, String keyword, String orgCode, boolean withExt, boolean
            forceNet, String tagFilter, long nodeId, int offset, int limit, String orgPath,
                                               boolean usePost, List<String> pathList,
                                               final List<Map<String, String>> extParamFilter,
                                               String roleCodeFilter, String nodePath,
                                               String sessionId, String token) throws NdUcSdkException {
        // retData is assigned inside the try block and returned after it. Any DaoException is
        // logged and rethrown as NdUcSdkException.
        ResponseOrgList retData;
        try {
            // The arguments are passed in the same order as this signature, which puts
            // roleCodeFilter before nodePath.
            retData = new SearchOrgWithinInstDao().get(instId, keyword, orgCode, withExt, forceNet, tagFilter,
                    nodeId, offset, limit, orgPath, usePost, pathList, extParamFilter, roleCodeFilter, nodePath,
                    sessionId, token);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
        return retData;
    }

    /**
     * 搜索节点
     *
     * @param orgId    机构信息
     * @param nodeId   节点信息
     * @param keyword  关键字
     * @param withExt  是否包含扩展信息
     * @param forceNet 是否强制走网络
     * @param usePost  使用post方式
     * @return 序列化后的Json: {@link ResponseNodeList}
     */
    public ResponseNodeList searchNodeWithinOrg(long orgId, long nodeId, String keyword, boolean withExt, boolean
            forceNet, boolean usePost) throws NdUcSdkException {
        ResponseNodeList retData;
        try {
            // Each API method here wraps one DAO call and converts its DaoException the same way.
            retData = new SearchNodeWithinOrgDao().get(orgId, nodeId, keyword, withExt, forceNet, usePost);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
        return retData;
    }

    /**
     * 机构内搜索所有机构、节点
     *
     * @param instId         机构id
     * @param keyword        关键字
     * @param orgCode        组织编码
     * @param offset         偏移量
     * @param limit          结果数量
     * @param withExt        是否包含扩展信息
     * @param forceNet       是否强制走网络
     * @param tagFilter      标签过滤
     * @param nodeId         节点id
     * @param orgPath        机构路径
     * @param usePost        是否使用post方式
     * @param pathList       路径列表
     * @param extParamFilter 扩展字段过滤
     * @return 序列化后的Json：{@link Pair}:key为机构列表：{@link OrgInternal}, value为节点列表：{@link NodeInternal}
     */
    public Pair<List<OrgInternal>, List<NodeInternal>> searchNodeWithinInst(long instId,
                                                                            String keyword,
                                                                            String orgCode,
                                                                            int offset,
                                                                            int limit,
                                                                            boolean withExt,
                                                                            boolean forceNet,
                                                                            String tagFilter, long nodeId,
                                                                            String orgPath, boolean usePost,
                                                                            List<String> pathList,
                                                                            final List<Map<String, String>>
                                                                                    extParamFilter
    ) throws
            NdUcSdkException {

        try {
            SearchNodeWithinInstDao dao = new SearchNodeWithinInstDao();
            // The DAO takes offset and limit before orgCode, which differs from the order in this
            // method's signature.
            String content = dao.get(instId, keyword, offset, limit, orgCode, withExt, forceNet, tagFilter, nodeId,
                    orgPath, usePost, pathList, extParamFilter);
            // A null or empty body gives null rather than an empty pair.
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            Pair<List<OrgInternal>, List<NodeInternal>> pair = new Pair<>(new ArrayList<OrgInternal>(), new
                    ArrayList<NodeInternal>());
            JSONObject jsonObject = new JSONObject(content);
            JSONArray items = jsonObject.getJSONArray("items");
            String orgCode1;
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonObj = items.getJSONObject(i);
                // Items are split by org_code rather than by the is_org flag used in NodeApi. A
                // missing, null or empty org_code makes the item a node, and any other value makes it
                // an org.
                orgCode1 = jsonObj.isNull("org_code") ? null : jsonObj.optString("org_code", null);
                if (TextUtils.isEmpty(orgCode1)) {
                    // The item is turned back into a JSON string and mapped onto the entity class
                    // by JsonUtils.
                    NodeInternal nodeInfo = JsonUtils.json2pojo(items.getString(i), NodeInternal.class);
                    pair.second.add(nodeInfo);
                } else {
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
     * 机构内搜索所有用户
     *
     * @param instId         机构id
     * @param orgId          组织id
     * @param nodeId         节点id
     * @param keyword        关键字
     * @param orgCode        组织编码
     * @param tagFilter      标签过滤
     * @param offset         偏移量
     * @param limit          结果数量
     * @param withExt        是否包含扩展信息
     * @param forceNet       是否强制走网络
     * @param orgPath        机构路径
     * @param roleCodeFilter 角色查询删选条件
     * @param nodePath       节点路径
     * @param usePost        是否使用post方式
     * @param pathList       路径列表
     * @param extParamFilter 扩展字段过滤
     * @param extras         扩展参数，会自动序列化成查询参数到接口中
     * @return 序列化后的Json: {@link ResponseUserList}
     * @throws NdUcSdkException
     */
    public ResponseUserList searchUserWithinInst(long instId,
                                                 long orgId,
                                                 long nodeId,
                                                 String keyword,
                                                 String orgCode,
                                                 String tagFilter,
                                                 int offset,
                                                 int limit,
                                                 boolean withExt,
                                                 boolean forceNet,
                                                 String orgPath,
                                                 String roleCodeFilter,
                                                 String nodePath,
                                                 boolean usePost,
                                                 List<String> pathList,
                                                 final List<Map<String, String>> extParamFilter,
                                                 Map<String, Object> extras
    ) throws NdUcSdkException {
        ResponseUserList retData;
        try {
            // The DAO takes keyword before offset and limit, and orgCode and tagFilter after them.
            // This is not the order of this method's signature.
            retData = new SearchUserWithinInstDao().get(instId, orgId, nodeId, keyword, offset, limit, orgCode,
                    tagFilter, withExt, forceNet, orgPath, roleCodeFilter, nodePath, usePost, pathList, extParamFilter,
                    extras);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
        return retData;
    }


    /**
     * 机构内模糊搜索组织内的所有用户
     *
     * @param keyword        关键字
     * @param orgId          组织id
     * @param nodeId         节点id
     * @param offset        偏移量
     * @param limit          结果数量
     * @param withExt    是否包含扩展信息
     * @param pathList       路径列表
     * @param extParamFilter 扩展字段过滤
     * @param sessionId      session id
     * @return 序列化后的Json: {@link ResponseUserList}
     * @throws NdUcSdkException
     */
    public ResponseUserList searchUserWithinOrg(String keyword,
                                                long orgId,
                                                long nodeId,
                                                int offset,
                                                int limit,
                                                boolean withExt,
                                                List<String> pathList,
                                                final List<Map<String, String>> extParamFilter,
                                                String sessionId
    ) throws NdUcSdkException {
        ResponseUserList retData;
        try {
            // The DAO takes the IDs before keyword, unlike this method's signature.
            retData = new SearchUserWithinOrgDao().get(orgId, nodeId, keyword, offset, limit, withExt, pathList, extParamFilter, sessionId);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
        return retData;
    }

    /**
     * 清除机构组织机构相关数据的缓存
     *
     * @param extras 扩展参数
     * @throws NdUcSdkException
     */
    public void clearInstitutionDataCache(Map<String, Object> extras) throws NdUcSdkException {
        // SearchUserWithinOrgDao is not cleared here. It extends RestDao, and its get always
        // posts.
        new SearchUserWithinInstDao().clearDetailCache();
        new SearchNodeWithinInstDao().clearDetailCache();
        new SearchOrgWithinInstDao().clearDetailCache();
    }

}
