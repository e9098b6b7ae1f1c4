/*
 * Requests a token by POSTing the given TokenRequestEntity to the tokens path and returns the
 * response body as a String.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.util.Map;

/**
 * CS token请求
 */
public class TokenDao extends BasicRestDao<String> {

    public String getToken(String ext, TokenRequestEntity entity) throws DaoException {
        Map<String, Object> options = getOptions(ext);
        // The null argument means no path parameters, since the path has no placeholders.
        return super.post(getResourceUri(), entity, null, String.class, options);
    }

    @Override
    protected String getPath() {
        return "/cs/tokens";
    }
}
