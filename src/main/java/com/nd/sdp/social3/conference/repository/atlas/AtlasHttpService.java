/*
 * Carries out each atlas operation by creating the matching DAO for that call (upload, list,
 * delete or edit) and handing it the token and arguments unchanged. No DAO is reused, so calls
 * share no state and need no order. The overloads that take a description reach the DAO's own
 * description-taking methods rather than filling in a default here.
 */
package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.http.atlas.AtlasDeleteDao;
import com.nd.sdp.social3.conference.repository.http.atlas.AtlasEditDao;
import com.nd.sdp.social3.conference.repository.http.atlas.AtlasListDao;
import com.nd.sdp.social3.conference.repository.http.atlas.UploadAtlasDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AtlasHttpService implements IAtlasBiz {
    @Override
    public CofAtlas uploadAtlas(String token, List<String> photos, String atlasName) throws DaoException {
        UploadAtlasDao dao = new UploadAtlasDao();
        return dao.uploadAtlas(token, photos, atlasName);
    }
    @Override
    public CofAtlas uploadAtlas(String token, List<String> photos, String atlasName, String atlasDesc) throws DaoException {
        UploadAtlasDao dao = new UploadAtlasDao();
        return dao.uploadAtlas(token, photos, atlasName, atlasDesc);
    }

    @Override
    public List<CofAtlas> queryAtlasList(String token, int pageIndex,
                                         int pageSize,
                                         String lastItemId) throws DaoException {
        AtlasListDao dao = new AtlasListDao();
        // lastItemId is passed alongside the page index and size; all three reach the DAO
        // unchanged.
        AtlasListDao.Result result = dao.queryAtlasList(token, pageIndex, pageSize, lastItemId);
        // A null result gives null rather than an empty list, so callers must check before
        // iterating.
        return result != null ? result.getItems() : null;
    }

    @Override
    public void deleteAtlas(String token, String aid, String atlasId) throws DaoException {
        AtlasDeleteDao atlasDeleteDao = new AtlasDeleteDao();
        // Returns nothing; a failed delete is reported only through DaoException.
        atlasDeleteDao.deleteAtlas(token, aid, atlasId);
    }

    @Override
    public CofAtlas editAtlas(String token, String atlasId, String atlasName, List<String> atlasIcons) throws DaoException {
        AtlasEditDao atlasEditDao = new AtlasEditDao();
        return atlasEditDao.editAtlas(token, atlasId, atlasName, atlasIcons);
    }

    @Override
    public CofAtlas editAtlas(String token, String atlasId, String atlasName, List<String> atlasIcons, String atlasDesc) throws DaoException {
        AtlasEditDao atlasEditDao = new AtlasEditDao();
        return atlasEditDao.editAtlas(token, atlasId, atlasName, atlasIcons, atlasDesc);
    }
}
