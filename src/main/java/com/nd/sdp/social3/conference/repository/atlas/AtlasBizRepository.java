/*
 * Offers atlas upload, paged listing, deletion and editing with an explicit token by forwarding
 * each call unchanged to one AtlasHttpService. Upload and edit each come in two overloads, one
 * without and one with a description, and each overload maps to the matching overload of the
 * service. No checks or conversions happen here, so nulls and DaoExceptions come straight from the
 * HTTP layer.
 */
package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AtlasBizRepository extends Repository implements IAtlasBiz {
    private IAtlasBiz mHttpService = new AtlasHttpService();

    @Override
    public CofAtlas uploadAtlas(String token, List<String> photos, String atlasName) throws DaoException {
        return mHttpService.uploadAtlas(token, photos, atlasName);
    }

    @Override
    public CofAtlas uploadAtlas(String token, List<String> photos, String atlasName, String atlasDesc) throws DaoException {
        return mHttpService.uploadAtlas(token, photos, atlasName, atlasDesc);
    }

    @Override
    public List<CofAtlas> queryAtlasList(String token, int pageIndex, int pageSize, String lastItemId) throws DaoException {
        return mHttpService.queryAtlasList(token, pageIndex, pageSize, lastItemId);
    }

    @Override
    public void deleteAtlas(String token, String cid, String id) throws DaoException {
        // The cid and id values are passed on in this order, landing in the HTTP service's aid and
        // atlasId parameters.
        mHttpService.deleteAtlas(token, cid, id);
    }

    @Override
    public CofAtlas editAtlas(String token, String atlasId, String atlasName, List<String> atlasIcons) throws DaoException {
        return mHttpService.editAtlas(token, atlasId, atlasName, atlasIcons);
    }

    @Override
    public CofAtlas editAtlas(String token, String atlasId, String atlasName, List<String> atlasIcons, String atlasDesc) throws DaoException {
        return mHttpService.editAtlas(token, atlasId, atlasName, atlasIcons, atlasDesc);
    }
}
