/*
 * Fetches a token over HTTP by building a fresh TokenDao on every call and handing it the business
 * id and request unchanged, so no state is kept between calls.
 */
package com.nd.sdp.social3.conference.repository.image;

import com.nd.sdp.social3.conference.repository.http.dao.TokenDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

/**
 * 取得Token的Http型实现类
 *
 */
public class TokenHttpService implements ITokenBiz {

    @Override
    public String getToken( String bizId, TokenRequestEntity entity) throws DaoException {
        TokenDao tokenDao = new TokenDao();
        return tokenDao.getToken( bizId, entity);
    }
}
