/*
 * Saves one subscription's settings by POSTing the detail bean as the body to host +
 * /v0.1/subscriptions/details, then parses the reply as ModifyRemindResp.
 */
package com.brametra.remind.sdk.http.dao;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ModifyRemindDao extends BaseRemindDao<ModifyRemindResp> {
    private static final String VERSION = "/v0.1";

    public ModifyRemindResp modifyRemind(RemindDetailBean modifyRemindReq) throws DaoException {
        String url = new StringBuilder(getResourceUri())
                .append(VERSION)
                .append("/subscriptions/details").toString();

        // No extra parameters are sent; every changed value travels in the bean, which the
        // activity fills in before it calls the presenter.
        Map<String, Object> mParam = new HashMap<>();

        return post(url, modifyRemindReq, mParam, ModifyRemindResp.class);
    }
}
