/*
 * Builds REST addresses for user configuration under the setting component's base uploading URL
 * and issues GET and POST calls through the inherited RestDao helpers, parsing each reply as
 * UserConfigResult. Both calls add the client date as a query parameter and send the same
 * token-bearing header map.
 */
package com.nd.setting.module.userconfig.dao;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.userconfig.UserConfigInfo;
import com.nd.setting.module.userconfig.UserConfigResult;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConfigDao extends RestDao<UserConfigInfo> {
    /**用户配置GET POST URL*/
    private static final String QUERY_USER_CONFIG_URL = "user/config";
    /**
     * info资源地址
     *
     * @param id 资源id
     *
     * @return 具体资源地址
     */
    public String getQueryResUri(String id) {
        // Appends the id after a slash, so an id of 42 gives the resource URI followed by "/42".
        return getResourceUri() + "/" + id;
    }
    /**
     * info资源地址
     *
     * @return 具体资源地址
     */
    public String getChangeResUri() {
        return getResourceUri();
    }

    /**
     * 资源地址
     *
     * @return 基础资源地址
     */
    @Override
    protected String getResourceUri() {
        // Joins the base URL and the "user/config" path directly, with no separator added between
        // them.
        return SettingComponent.getBaseUploadingUrl() + QUERY_USER_CONFIG_URL;
    }

    /**
     * 获得账户配置信息
     * @param uid
     * @return
     * @throws Exception
     */
    public UserConfigResult queryUserConfig(String uid, String clientDate, String token) throws Exception {
        // The uid becomes a path segment and clientDate the date query value; the null argument is
        // passed where no extra body or parameters are needed.
        return get(getResourceUri() + "/" + uid + "?date=" + clientDate, null, UserConfigResult.class,
                getHeaderMap(token));
    }
    /**
     * 更改用户配置属性
     * @param clientDate
     * @return
     * @throws Exception
     */
    public UserConfigResult changeUserConfig(final String clientDate, String token, final UserConfigInfo userConfigInfo) throws Exception {
        // The config object is the POST body; unlike the query, the uid is not part of the address
        // here.
        return post(getResourceUri() + "?date=" + clientDate, userConfigInfo, null,
                UserConfigResult.class, getHeaderMap(token));
    }

    /**
     * Shared by both requests: it wraps the token in a JSON object under one header key and sets a
     * true flag under another. JSONException from put is passed up to the caller.
     */
    private Map getHeaderMap(String token) throws JSONException {
        Map headers = new HashMap();
        final JSONObject headerObj = new JSONObject();
        headerObj.put("token", token);
        headers.put("_maf_header", headerObj);
        headers.put("_maf_no_authorization", true);
        return headers;
    }
}
