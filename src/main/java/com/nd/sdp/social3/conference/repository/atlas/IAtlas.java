package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

public interface IAtlas {
    CofAtlas uploadAtlas(List<String> photos, String atlasName) throws DaoException;

    CofAtlas uploadAtlas(List<String> photos, String atlasName, String atlasDesc) throws DaoException;

    List<CofAtlas> queryAtlasList(int pageIndex, int pageSize, String lastItemId) throws DaoException;

    void deleteAtlas(String aid, String atlasId) throws DaoException;

    CofAtlas editAtlas(String atlasId, String atlasName, List<String> atlasIcons) throws DaoException;

    CofAtlas editAtlas(String atlasId, String atlasName, List<String> atlasIcons, String des) throws DaoException;
}
