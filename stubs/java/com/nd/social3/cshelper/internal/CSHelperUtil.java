// Stand-in for the maker's content-service helper (com.nd.social3.cshelper), which no registry serves: turns the
// caller's token provider into the content-service SDK's one; each token is asked of the caller for its path.
package com.nd.social3.cshelper.internal;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.social3.cshelper.IHelperGetAuthInfo;
import com.nd.social3.cshelper.IHelperGetProperty;
import com.nd.social3.cshelper.TokenRequestEntity;

public final class CSHelperUtil {
    private CSHelperUtil() {
    }

    public static IGetToken initGetToken(final IHelperGetAuthInfo auth, final IHelperGetProperty property) {
        return new IGetToken() {
            @Override
            public TokenInfo getToken(TokenType tokenType, String path, String appId, String biz) {
                TokenRequestEntity request = new TokenRequestEntity();
                request.setTokenType(tokenType.name());
                request.setPath(path);
                String token = auth.getToken(request);
                if (token == null) {
                    return null;
                }
                TokenInfo info = new TokenInfo();
                info.token = token;
                info.expireAt = System.currentTimeMillis() + property.getExpireAt();
                return info;
            }
        };
    }
}
