/*
 * Public IToken entry point that forwards each token request to a TokenHttpService built once in
 * the constructor. Results and DaoExceptions pass through unchanged.
 */
package com.nd.social3.clockin.sdk.repository.cs;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.repository.Repository;
import com.nd.social3.cshelper.TokenRequestEntity;

public class TokenRepository extends Repository implements IToken {

    private IToken mHttpTokenService;

    public TokenRepository() {
        mHttpTokenService = new TokenHttpService();
    }

    @Override
    public String getToken(String resourceUrl, TokenRequestEntity request) throws DaoException {
        return mHttpTokenService.getToken(resourceUrl, request);
    }
}
