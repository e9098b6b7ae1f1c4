/*
 * Searches users across an institution. get builds the query parameters, adding most optional ones
 * only when they hold a value. With usePost it posts a body of path and extension filters to the
 * template from getResourceUri. Otherwise it does a cached GET through the detail data layer,
 * whose define also takes its API from getResourceUri, so both paths share one URL template.
 */
package com.nd.uc.account.internal.net.request.search;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构内搜索所有用户
 */
class SearchUserWithinInstDao extends CacheDao<ResponseUserList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Because the API comes from getResourceUri, changing that template changes both the
        // cached GET and the POST.
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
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
     * @param offset        偏移量
     * @param limit          结果数
     * @param withExt        是否包含扩展信息
     * @param forceNet       是否强制走网络
     * @param orgPath        机构路径
     * @param roleCodeFilter 角色查询删选条件
     * @param nodePath       节点路径
     * @param usePost        是否使用post方式
     * @param pathList       路径数组
     * @param extParamFilter 扩展字段过滤
     * @param extras         扩展参数，会自动序列化成查询参数到接口中
     * @return 查询结果 {@link ResponseUserList}
     * @throws DaoException 接口异常
     */
    ResponseUserList get(long instId, long orgId, long nodeId, String keyword, int offset, int limit, String orgCode,
                         String tagFilter,
                         boolean withExt, boolean forceNet, String orgPath, String roleCodeFilter, String nodePath,
                         boolean usePost, List<String> pathList, final List<Map<String, String>> extParamFilter,
                         Map<String, Object> extras) throws DaoException {

        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", instId);
        // orgId and nodeId are added only when positive. For example, orgId 0 puts no org_id key,
        // while nodeId 12 puts node_id=12.
        if (0 < orgId) {
            params.put("org_id", orgId);
        }
        if (0 < nodeId) {
            params.put("node_id", nodeId);
        }
        if (!TextUtils.isEmpty(orgPath)) {
            params.put("org_path", orgPath);
        }
        if (!TextUtils.isEmpty(nodePath)) {
            params.put("node_path", nodePath);
        }
        // keyword and orgCode are stored even when null or empty, unlike the optional keys around
        // them.
        params.put("keyword", keyword);
        params.put("org_code", orgCode);
        if (!TextUtils.isEmpty(tagFilter)) {
            // tagFilter and roleCodeFilter pass through Uri.encode before they are stored. The
            // other string values are stored as given.
            params.put("tag_filter", Uri.encode(tagFilter));
        }
        if (!TextUtils.isEmpty(roleCodeFilter)) {
            params.put("role_code_filter", Uri.encode(roleCodeFilter));
        }
        params.put("with_ext", String.valueOf(withExt));
        params.put("offset", offset);
        params.put("limit", limit);
        // gender comes from extras with a default of -1 and is added only when it is above zero.
        // Extras without gender give -1, and a gender of 0 is omitted too.
        int gender = ParamUtil.getInt(extras, "gender", -1);
        if (0 < gender) {
            params.put("gender", gender);
        }

        // session_id is read from extras, not passed as a parameter, and it is added only when the
        // value is non-empty.
        if (!StringUtils.isEmpty(ParamUtil.getString(extras, "session_id", ""))) {
            params.put("session_id", ParamUtil.getString(extras, "session_id", ""));
        }

        // On the POST path forceNet is ignored and the inherited post is called directly with the
        // parsed response type.
        if (usePost) {
            // The body holds only the non-empty lists, so it can be an empty map when neither
            // filter is given.
            final Map<String, Object> request = new HashMap<>();
            if (!CollectionUtils.isEmpty(pathList)) {
                request.put("path_list", pathList);
            }
            if (!CollectionUtils.isEmpty(extParamFilter)) {
                request.put("ext_filter", extParamFilter);
            }

            return post(getResourceUri(), request, params, ResponseUserList.class);
        } else {
            // The GET path sends neither pathList nor extParamFilter. Only the query parameters
            // reach the server.
            ResponseUserList retData = get(getDefaultDetailDataLayer(), params, forceNet);

            return retData;
        }
    }


    @Override
    protected String getResourceUri() {
        // Each ${...} name matches a key that get may put. The keys it skips leave their
        // placeholders without a value from this map.
        return "${BaseUrl}/institutions/${inst_id}/users/actions/search?keyword=${keyword}&org_code=${org_code}&tag_filter=${tag_filter}&with_ext=${with_ext}&org_id=${org_id}&node_id=${node_id}&$limit=${limit}&$offset=${offset}&node_path=${node_path}&org_path=${org_path}&role_code_filter=${role_code_filter}&gender=${gender}&session_id=${session_id}";
    }
}
