package com.nd.sdp.social3.conference.repository.image;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

/**
 * 取得Token方法
 * （站点型）
 */
public interface IToken {

    /**
     * 取得Token
     * @param entity
     * @return Token
     * @throws DaoException Exception
     */
    String getToken(TokenRequestEntity entity) throws DaoException;
}
