package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

public interface IAtlasBiz {
    CofAtlas uploadAtlas(String token, List<String> photos, String atlasName) throws DaoException;

    CofAtlas uploadAtlas(String token, List<String> photos, String atlasName, String atlasDesc) throws DaoException;

    List<CofAtlas> queryAtlasList(String token, int pageIndex, int pageSize, String lastItemId) throws DaoException;

    void deleteAtlas(String token, String cid, String id) throws DaoException;

    CofAtlas editAtlas(String token, String atlasId, String atlasName, List<String> atlasIcons) throws DaoException;

    CofAtlas editAtlas(String token, String atlasId, String atlasName, List<String> atlasIcons, String atlasDesc) throws DaoException;
}
