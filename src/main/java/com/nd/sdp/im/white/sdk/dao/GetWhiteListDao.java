/*
 * Fetches the white-list metadata from the server: doGet formats the requested version into mHost
 * plus the whitelists path and lets the RestDao base class perform the GET and map the reply onto
 * GetWhiteListResp.
 */
package com.nd.sdp.im.white.sdk.dao;

import com.nd.sdp.im.white.sdk.dao.rbean.GetWhiteListResp;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class GetWhiteListDao extends RestDao<GetWhiteListResp> {
    private String mHost;
    public GetWhiteListDao(String hostUrl) {
        mHost = hostUrl;
    }

    public GetWhiteListResp doGet(int version) throws DaoException {
        return get(String.format(getResourceUri(), version), null, GetWhiteListResp.class);
    }

    @Override
    protected <R> R get(String uri, Map<String, Object> paramsMap, Class<R> rTypeReference) throws DaoException {
        return super.get(uri, paramsMap, rTypeReference);
    }

    @Override
    protected String getResourceUri() {
        // %1d formats the version as a decimal at least one digit wide, so 0 gives
        // /api/whitelists/0.
        return mHost + "/api/whitelists/%1d";
    }
}
