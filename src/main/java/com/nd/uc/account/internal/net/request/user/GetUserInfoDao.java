/*
 * Fetches one user's record by id through a cached detail data source configured on its CacheDao
 * base. getDefaultDetailDefine supplies the URL template and a cache lifetime. get turns its
 * arguments into the template's parameter map and hands that map to the base class's detail
 * lookup. getEncrypt reports a fixed list of field names to the base class.
 */
package com.nd.uc.account.internal.net.request.user;

import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息
 */
class GetUserInfoDao extends CacheDao<UserInternal> {

    /**
     * These are the field names handed to the base class through getEncrypt; the list from
     * Arrays.asList is fixed-size, so entries cannot be added or removed.
     */
    private static final List<String> ENCRYPT_LIST = Arrays.asList(
            "org_name",
            "org_code",
            "real_name",
            "real_name_py",
            "real_name_pinyin",
            "nick_name",
            "nick_name_py",
            "nick_name_pinyin",
            "org_user_code",
            "mobile",
            "email",
            "telephone",
            "passport",
            "id_card",
            "birthday",
            "ext_info",
            "realm_ext_info",
            "account_ext_info",
            "encrypted_fields",
            "session_key");

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The user_id, with_ext, with_tag, with_canceled and session_id placeholders match the
        // keys that get puts in its parameter map; 86400 seconds is 24 hours.
        return super
                .getDefaultDetailDefine()
                .withApi("${BaseUrl}/users/${user_id}?with_ext=${with_ext}&with_tag=${with_tag}" +
                        "&with_canceled=${with_canceled}&session_id=${session_id}")
                .withExpire(86400); // 缓存失效时间 秒
    }

    UserInternal get(final long userId,
                     final boolean withExt,
                     final boolean withTag,
                     final boolean isFromNet,
                     final Map<String, Object> otherParams) throws DaoException {

        // Booleans go in as the strings "true" or "false"; with_canceled is read from otherParams
        // and becomes "false" when that key is absent.
        final Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("with_ext", String.valueOf(withExt));
        params.put("with_tag", String.valueOf(withTag));
        boolean withCanceled = ParamUtil.getBoolean(otherParams, "with_canceled", false);
        params.put("with_canceled", String.valueOf(withCanceled));
        // session_id is added only when otherParams yields a non-empty string, so an absent or
        // empty value leaves the key out of the map.
        if (!StringUtils.isEmpty(ParamUtil.getString(otherParams, "session_id", ""))) {
            params.put("session_id", ParamUtil.getString(otherParams, "session_id", ""));
        }
        // isFromNet is passed unchanged to the base class's get, together with the detail data
        // layer.
        return get(getDefaultDetailDataLayer(), params, isFromNet);

    }

    @Override
    public List<String> getEncrypt() {
        return ENCRYPT_LIST;
    }
}
