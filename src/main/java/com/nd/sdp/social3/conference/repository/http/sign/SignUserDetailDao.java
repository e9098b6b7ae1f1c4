/*
 * Reads the user's sign details for one clock with a GET to the sign host. clockId fills the
 * ${clock_id} placeholder, and the named business context supplies the request options.
 */
package com.nd.sdp.social3.conference.repository.http.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询用户签到详细信息接口
 */
public class SignUserDetailDao extends SignBasicRestDao<UserSignDetail> {
    public UserSignDetail getSignDetail(String bizContextName, long clockId) throws DaoException {
        Map<String, Object> pathParam = new HashMap<>();
        pathParam.put("clock_id", clockId);

        Map optional = getOptions(bizContextName);

        return get(getResourceUri(), pathParam, UserSignDetail.class, optional);
    }

    @Override
    protected String getPath() {
        return "/clock/user/detail/${clock_id}";
    }
}
