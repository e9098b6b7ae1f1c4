/*
 * Declares the one operation for getting a token string for a resource URL from a request entity.
 */
package com.nd.social3.clockin.sdk.repository.cs;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

public interface IToken {
    String getToken(String resourceUrl, TokenRequestEntity request) throws DaoException;
}
