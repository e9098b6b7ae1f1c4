/*
 * Searches users within one organization by always posting to a template on the
 * ${NdUcOmsSearchUrl} base. It extends RestDao rather than CacheDao, so it takes no forceNet flag
 * and declares no data layer. get builds the query map, adds keyword and session_id only when
 * non-empty, and adds node_id only when positive, then posts a body of optional path and extension
 * filters.
 */
package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构内模糊搜索组织内所有用户
 */
class SearchUserWithinOrgDao extends RestDao<ResponseUserList> {


    /**
     * 机构内模糊搜索组织内所有用户.(接口地址："/organizations/{org_id}/users/actions/search")
     *
     * @param orgId          机构id
     * @param nodeId         节点id
     * @param keyword        关键字
     * @param offset        偏移量
     * @param limit          结果数量
     * @param withExt        是否包含扩展信息
     * @param pathList       路径列表
     * @param extParamFilter 扩展字段过滤
     * @param sessionId      session id
     * @return 序列化后的Json: {@link ResponseUserList}
     * @throws DaoException 接口异常
     */
    ResponseUserList get(long orgId,
                         long nodeId,
                         String keyword,
                         int offset,
                         int limit,
                         boolean withExt,
                         List<String> pathList,
                         final List<Map<String, String>> extParamFilter,
                         String sessionId) throws DaoException {


        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        // A nodeId of 0 or below leaves node_id out, so the search covers the whole organization
        // given by org_id.
        if (0 < nodeId) {
            params.put("node_id", nodeId);
        }
        // Unlike SearchUserWithinInstDao, an empty or null keyword is left out of the map rather
        // than stored.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("with_ext", String.valueOf(withExt));
        params.put("offset", offset);
        params.put("limit", limit);
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("session_id", sessionId);
        }


        // Each list goes into the body only when it has entries, so with neither list the post
        // carries an empty map.
        final Map<String, Object> request = new HashMap<>();
        if (!CollectionUtils.isEmpty(pathList)) {
            request.put("path_list", pathList);
        }
        if (!CollectionUtils.isEmpty(extParamFilter)) {
            request.put("ext_filter", extParamFilter);
        }

        // The keys in params fill the placeholders of getResourceUri, and the request map is sent
        // as the post body.
        ResponseUserList retData = post(getResourceUri(), request, params, ResponseUserList.class);
        return retData;
    }

    @Override
    protected String getResourceUri() {
        return "${NdUcOmsSearchUrl}/organizations/${org_id}/users/actions/search?keyword=${keyword}&node_id=${node_id}&with_ext=${with_ext}&$offset=${offset}&$limit=${limit}&session_id=${session_id}";
    }
}
