/*
 * Fetches one page of the formal exhibit list for a selection activity, with vote data requested
 * through show_vote=true. It unwraps the items from the response.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正式清单
 */
public class ExhibitsListDao extends ProductionBasicRestDao<ExhibitsListDao.Result> {



    public List<Exhibits> queryProductList(String ext, String actId, int page, int limit) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // This path pages by page and limit, unlike the offset and limit used by
        // MyExhibitsListDao.
        params.put("page", page);
        params.put("limit", limit);
        params.put("selection_id", actId);
        Map<String, Object> options = getOptions(ext);
        Result result = get(getResourceUri(), params, Result.class, options);
        if (result != null) {
            return result.getItems();
        }
        // A missing decoded result yields null. A response without items also yields null, through
        // the getter, so callers must handle a null list either way.
        return null;
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/exhibits?page=${page}&limit=${limit}&show_vote=true";
    }

    public static class Result {
        @JsonProperty("items")
        private List<Exhibits> items;

        public List<Exhibits> getItems() {
            return items;
        }
    }
}
