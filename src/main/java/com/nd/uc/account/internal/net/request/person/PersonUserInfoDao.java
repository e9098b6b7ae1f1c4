/*
 * Fetches one personal account by id through the cached DAO base. get fills the account_id and
 * session_id placeholders of the template in getDefaultDetailDefine and, unlike the node and
 * search DAOs, also passes an authentication header from AuthUtil for the "person" scope.
 * getEncrypt returns this class's own field list rather than Const.ENCRYPT_ITEMS.
 */
package com.nd.uc.account.internal.net.request.person;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.person.PersonAccountInternal;
import com.nd.uc.account.internal.util.AuthUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人用户信息获取
 */
public class PersonUserInfoDao extends CacheDao<PersonAccountInternal> {

    /**
     * These are the names returned by getEncrypt. The list comes from Arrays.asList, so its size
     * is fixed.
     */
    private static final List<String> ENCRYPT_LIST = Arrays.asList(
            "real_name",
            "real_name_py",
            "real_name_pinyin",
            "nick_name",
            "nick_name_py",
            "nick_name_pinyin",
            "mobile",
            "email",
            "telephone",
            "passport",
            "id_card",
            "birthday",
            "ext_info");

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/person_accounts/${account_id}?session_id=${session_id}")
                .withExpire(86400);
    }

    /**
     * 获取个人用户info
     *
     * @param accountId 用户ID
     * @param forceNet 是否强制走网络
     * @param sessionId session id
     * @return 查询的user info
     * @throws DaoException 接口异常
     */
    public PersonAccountInternal get(long accountId, boolean forceNet, String sessionId) throws DaoException {
        // The map keys must match the ${account_id} and ${session_id} placeholders, or those parts
        // of the URL stay unfilled.
        Map<String, Object> parms = new HashMap<>();
        parms.put("account_id", accountId);
        parms.put("session_id", sessionId);
        return get(getDefaultDetailDataLayer(), parms, forceNet, AuthUtil.getCacheDaoAuthenticationHeader("person"));
    }

    @Override
    public List<String> getEncrypt() {
        return ENCRYPT_LIST;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }
}
