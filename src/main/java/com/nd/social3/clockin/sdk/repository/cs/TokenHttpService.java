/*
 * Fulfils IToken by creating a new TokenDao on each call and returning its token, so no state is
 * kept between requests.
 */
package com.nd.social3.clockin.sdk.repository.cs;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.repository.dao.TokenDao;
import com.nd.social3.cshelper.TokenRequestEntity;

public class TokenHttpService implements IToken {

    @Override
    public String getToken(String resourceUrl, TokenRequestEntity request) throws DaoException {
        return new TokenDao().getToken(resourceUrl, request);
    }
}
