/*
 * Signs the user out at one clock by PATCHing the sign host, and returns the resulting
 * UserSignDetail.
 */
package com.nd.sdp.social3.conference.repository.http.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户签退接口
 */
public class SignOutDao extends SignBasicRestDao<UserSignDetail> {
    public UserSignDetail signOut(String bizContextName,
                                  double lng, double lat, String address, long clockId) throws DaoException {
        Map bodyParam = new HashMap();
        bodyParam.put("lng", lng);
        bodyParam.put("lat", lat);
        bodyParam.put("address", address);

        Map body = new HashMap();
        // clock_id goes in the map whose key matches the ${clock_id} placeholder. The coordinates
        // and address go in the other map passed to patch.
        body.put("clock_id", clockId);

        Map optional = getOptions(bizContextName);

        return patch(getResourceUri(), bodyParam, body, UserSignDetail.class, optional);
    }

    @Override
    protected String getPath() {
        return "/clock/sign/out/${clock_id}";
    }
}
