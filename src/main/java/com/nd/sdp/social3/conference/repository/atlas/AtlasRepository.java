/*
 * Implements the token-free IAtlas operations on top of AtlasHttpService. Each method forwards its
 * arguments in order and fills the leading token parameter with an empty string literal. Results,
 * nulls and DaoExceptions come back unchanged.
 */
package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AtlasRepository extends Repository implements IAtlas {
    /**
     * AtlasHttpService has no fields, so sharing one instance across all calls carries no state
     * between them.
     */
    private IAtlasBiz mHttpService = new AtlasHttpService();

    @Override
    public CofAtlas uploadAtlas(List<String> photos, String atlasName) throws DaoException {
        return mHttpService.uploadAtlas("", photos, atlasName);
    }

    @Override
    public CofAtlas uploadAtlas(List<String> photos, String atlasName, String atlasDesc) throws DaoException {
        return mHttpService.uploadAtlas("", photos, atlasName, atlasDesc);
    }

    @Override
    public List<CofAtlas> queryAtlasList(int pageIndex, int pageSize, String lastItemId) throws DaoException {
        return mHttpService.queryAtlasList("", pageIndex, pageSize, lastItemId);
    }

    @Override
    public void deleteAtlas(String aid, String atlasId) throws DaoException {
        // aid and atlasId keep their order, matching the HTTP service's deleteAtlas parameters.
        mHttpService.deleteAtlas("", aid, atlasId);
    }

    @Override
    public CofAtlas editAtlas(String atlasId, String atlasName, List<String> atlasIcons) throws DaoException {
        return mHttpService.editAtlas("", atlasId, atlasName, atlasIcons);
    }

    @Override
    public CofAtlas editAtlas(String atlasId, String atlasName, List<String> atlasIcons, String des) throws DaoException {
        // The des argument becomes the description in the five-argument edit overload.
        return mHttpService.editAtlas("", atlasId, atlasName, atlasIcons, des);
    }
}
