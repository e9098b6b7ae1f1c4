/*
 * Reads the reminder subscription list with a GET request to host + /v0.1/subscriptions and parses
 * the reply as Remind.
 */
package com.brametra.remind.sdk.http.dao;

import com.brametra.remind.http.body.resp.Remind;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class GetRemindListDao extends BaseRemindDao<Remind> {

    private static final String VERSION = "/v0.1";

    public Remind getRemindSubs() throws DaoException {
        String url = new StringBuilder(getResourceUri())
                .append(VERSION)
                .append("/subscriptions").toString();

        // Left empty because the list request sends no query parameters.
        Map<String, Object> mParam = new HashMap<>();

        return get(url, mParam, Remind.class);
    }
}
