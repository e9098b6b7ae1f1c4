/*
 * Site-type token source: it exposes the IToken interface, which takes no business id, but routes
 * through the business-type HTTP service.
 */
package com.nd.sdp.social3.conference.repository.image;

import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

/**
 * 取得Token方法
 * （站点型）
 *
 */
public class TokenRepository extends Repository implements IToken {

    /** Token实现类*/
    private ITokenBiz mHttpTokenService;

    /**
     * constructor
     */
    public TokenRepository() {
        mHttpTokenService = new TokenHttpService();
    }

    @Override
    public String getToken(TokenRequestEntity entity) throws DaoException {
        // An empty string is passed as the business id because the site-type interface takes none.
        return mHttpTokenService.getToken( "", entity);
    }
}
