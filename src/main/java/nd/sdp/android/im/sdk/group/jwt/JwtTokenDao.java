/*
 * Fetches a JWT for the group service from the base URL plus "/token", using the inherited
 * getWithUC call and no extra headers. The response body is mapped to JwtTokenEntity.
 */
package nd.sdp.android.im.sdk.group.jwt;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.group.GroupException;

public class JwtTokenDao extends BaseGroupDao<JwtTokenEntity> {

    @Override
    protected Map<String, String> getCustomHeader() {
        return new HashMap<String, String>();
    }

    @Override
    protected String getResourceUri()
    {
        return GroupFactory.getBaseUrl();
    }

    //Jwt
    public JwtTokenEntity getToken() throws GroupException {
        // Gives the base URL returned by GroupFactory.getBaseUrl with "/token" appended.
        StringBuilder sb = new StringBuilder(this.getResourceUri());
        sb.append("/token");
        try {
            return this.getWithUC(sb.toString(), null, JwtTokenEntity.class);
        } catch (ProxyException e) {
            // Wraps ProxyException in GroupException, so callers handle a single exception type.
            throw new GroupException(e);
        }
    }
}
