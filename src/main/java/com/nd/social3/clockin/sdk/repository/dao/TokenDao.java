/*
 * Posts a TokenRequestEntity to /cs/tokens with the options for the given business context and
 * returns the response body as a String.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.util.Map;

public class TokenDao extends BasicRestDao<String> {

    public String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException {
        Map<String, Object> options = getOptions(bizContextId);
        return super.post(getResourceUri(), tokenRequestEntity, options, String.class);
    }

    @Override
    protected String getPath() {
        return "/cs/tokens";
    }

}
