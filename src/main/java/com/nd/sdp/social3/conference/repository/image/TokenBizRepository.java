/*
 * Business-type token source that forwards each request, together with its business id, to an
 * HTTP-backed TokenHttpService created once per repository instance.
 */
package com.nd.sdp.social3.conference.repository.image;

import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

/**
 *  取得Token的业务型实现类
 *
 */
public class TokenBizRepository extends Repository implements ITokenBiz {

    /** Token基于Http方式的实现类*/
    private ITokenBiz mHttpTokenService;

    /**
     * constructor
     */
    public TokenBizRepository() {
        // Each repository keeps this one service for its lifetime, and the service holds no state
        // between calls.
        mHttpTokenService = new TokenHttpService();
    }

    @Override
    public String getToken( String bizId, TokenRequestEntity entity) throws DaoException {
        return mHttpTokenService.getToken( bizId, entity);
    }
}
