/*
 * Requests a token from the project pool host at "v0.2/cs/token/{usage}?need_param=true" and maps
 * the reply to TokenInfo.
 */
package com.nd.erp.projectpool.sdk.dao;

import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class TokenDao extends BaseHttpDao<TokenInfo> {

    public TokenInfo getToken(String usage) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);

        urlBuilder.append("cs").append("/").append("token").append("/");
        // A null or empty usage falls back to UPLOAD_NORMAL, giving
        // ".../cs/token/UPLOAD_NORMAL?need_param=true".
        if (usage == null || usage.isEmpty()) {
            usage = "UPLOAD_NORMAL";
        }
        urlBuilder.append(usage);
        urlBuilder.append("?");
        urlBuilder.append("need_param").append("=").append(true);

        TokenInfo tokenInfo = this.get(urlBuilder.toString(), null, TokenInfo.class);

        return tokenInfo;

    }
}
