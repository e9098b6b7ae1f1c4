/*
 * Requests several users in one call by POSTing a body that wraps the id list to a batch URL.
 * with_ext, with_canceled and session_id are supplied as template values, and the reply is parsed
 * as ResponseUserList.
 */
package com.nd.uc.account.internal.net.request.user;

import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.GetUserInfosParam;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息列表
 */
class GetUserInfosDao extends RestDao<ResponseUserList> {

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/users/actions/batch?with_ext=${with_ext}&with_canceled=${with_canceled}&session_id=${session_id}";
    }

    ResponseUserList get(final List<Long> userIds, final boolean withExt, final Map<String, Object> otherParams)
            throws DaoException {

        // The ids travel in the request body rather than the URL, so a long id list does not
        // lengthen the URL.
        GetUserInfosParam param = new GetUserInfosParam(userIds);

        final Map<String, Object> params = new HashMap<>();
        params.put("with_ext", String.valueOf(withExt));
        // with_canceled defaults to "false" when otherParams lacks it, and session_id is put only
        // when it is non-empty, the same rules GetUserInfoDao.get follows.
        boolean withCanceled = ParamUtil.getBoolean(otherParams, "with_canceled", false);
        params.put("with_canceled", String.valueOf(withCanceled));
        if (!StringUtils.isEmpty(ParamUtil.getString(otherParams, "session_id", ""))) {
            params.put("session_id", ParamUtil.getString(otherParams, "session_id", ""));
        }
        return post(getResourceUri(), param, params, ResponseUserList.class);

    }

}
