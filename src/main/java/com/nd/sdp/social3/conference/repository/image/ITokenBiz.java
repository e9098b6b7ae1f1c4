package com.nd.sdp.social3.conference.repository.image;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

/**
 * 取得Token方法
 * （业务型）
 */
public interface ITokenBiz {

    /**
     * 取得Token
     * @param entity
     * @param bizId
     * @return Token
     * @throws DaoException Exception
     */
    String getToken(String bizId, TokenRequestEntity entity) throws DaoException;
}
