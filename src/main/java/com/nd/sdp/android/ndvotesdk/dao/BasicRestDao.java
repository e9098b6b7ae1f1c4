package com.nd.sdp.android.ndvotesdk.dao;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.CRConstant;
import com.nd.smartcan.frame.dao.RestDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The vote SDK's REST access: each request names the signed-in user (X-User-Id) and, when there is one, the
 * virtual organisation (vorg) that it is made in.
 */
public abstract class BasicRestDao<T> extends RestDao<T> {

    protected Map<String, Object> getOptions(String virtualOrgCode) {
        JSONObject headers = new JSONObject();
        try {
            headers.put("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
            if (!TextUtils.isEmpty(virtualOrgCode)) {
                headers.put("vorg", virtualOrgCode);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> options = new HashMap<>();
        options.put(CRConstant._MAF_HEADER, headers);
        return options;
    }
}
