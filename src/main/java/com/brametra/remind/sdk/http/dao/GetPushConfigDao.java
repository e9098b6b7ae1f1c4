/*
 * Fetches push configuration for one code with a GET request and parses the reply as
 * RemindConfigResp. The code is sent as the name parameter.
 */
package com.brametra.remind.sdk.http.dao;

import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class GetPushConfigDao extends BaseRemindDao<RemindConfigResp> {

    private static final String VERSION = "/v0.1";

    public RemindConfigResp getPushConfig(String code) throws DaoException {
        // For host h the URL is h/v0.1/subscriptions/configs, and the host is read again on every
        // call.
        String url = new StringBuilder(getResourceUri())
                .append(VERSION)
                .append("/subscriptions/configs").toString();

        Map<String, Object> mParam = new HashMap<>();
        mParam.put("name", code);

        return get(url, mParam, RemindConfigResp.class);
    }
}
