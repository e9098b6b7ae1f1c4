package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the organisations and nodes of an institution; the answer mixes both and is given as the JSON text.
 */
class SearchNodeWithinInstDao extends CacheDao<String> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    String get(long instId, String keyword, int offset, int limit, String orgCode, boolean withExt, boolean forceNet, String tagFilter, long nodeId, String orgPath, boolean usePost, List<String> pathList, List<Map<String, String>> extParamFilter) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", instId);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("offset", offset);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(orgCode)) {
            params.put("org_code", orgCode);
        }
        params.put("with_ext", String.valueOf(withExt));
        if (!TextUtils.isEmpty(tagFilter)) {
            params.put("tag_filter", tagFilter);
        }
        params.put("node_id", nodeId);
        if (!TextUtils.isEmpty(orgPath)) {
            params.put("org_path", orgPath);
        }
        if (usePost) {
            Map<String, Object> body = new HashMap<>();
            if (!CollectionUtils.isEmpty(pathList)) {
                body.put("path_list", pathList);
            }
            if (!CollectionUtils.isEmpty(extParamFilter)) {
                body.put("ext_filter", extParamFilter);
            }
            return post(getResourceUri(), body, params, String.class);
        }
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/institutions/${inst_id}/nodes/actions/search?keyword=${keyword}&$offset=${offset}&$limit=${limit}&org_code=${org_code}&with_ext=${with_ext}&tag_filter=${tag_filter}&node_id=${node_id}&org_path=${org_path}";
    }
}
