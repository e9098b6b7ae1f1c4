// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the caller's
// provider of the tokens that content-service requests carry.
package com.nd.smartcan.content.base.authorize;

public interface IGetToken {

    /** What a token is for: uploading (a new file, or one that replaces an existing path) or checking one. */
    enum TokenType {
        UPLOAD_NORMAL,
        UPLOAD_COVER,
        VALID
    }

    TokenInfo getToken(TokenType tokenType, String path, String appId, String biz) throws Exception;
}
