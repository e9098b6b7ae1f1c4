/*
 * Creates an image album for an activity by POSTing a DentryIdList body to the activity's images
 * path, and returns the created CofAtlas. Both overloads build the same request, and the shorter
 * one sends an empty description.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加图集的接口
 *
 */
public class UploadAtlasDao extends BasicRestDao<CofAtlas> {


    @Override
    protected String getPath() {
        return "/activities/${id}/images";
    }

    public CofAtlas uploadAtlas(String tag, List<String> dentryId,String id) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("id",id);
        DentryIdList dentryIdList = new DentryIdList();
        dentryIdList.setDentryIdList(dentryId);
        // The description is set to an empty string, not left null.
        dentryIdList.setDescription("");
        //tag
        Map<String, Object> options = getOptions(tag);
        //post
        CofAtlas cofAtlasResult = post(getResourceUri(),dentryIdList, pathVar, CofAtlas.class, options);

        return cofAtlasResult;
    }

    /**
     * The activity id comes last, after description; both are Strings, so swapped arguments
     * compile without error and land in the wrong fields.
     */
    public CofAtlas uploadAtlas(String tag, List<String> dentryId,String description,String id) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("id",id);
        DentryIdList dentryIdList = new DentryIdList();
        dentryIdList.setDentryIdList(dentryId);
        dentryIdList.setDescription(description);
        //tag
        Map<String, Object> options = getOptions(tag);
        //post
        CofAtlas cofAtlasResult = post(getResourceUri(),dentryIdList, pathVar, CofAtlas.class, options);

        return cofAtlasResult;
    }
}
