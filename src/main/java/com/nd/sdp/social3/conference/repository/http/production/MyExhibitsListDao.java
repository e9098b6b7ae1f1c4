/*
 * Fetches a page of the my_all_exhibits_list endpoint for a selection activity as one mixed list.
 * The response carries formal exhibits under items and applications under apply_items.
 * queryProductList flattens both into a List<Object>, so callers must check each element's type.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取我的展品列表
 */
public class MyExhibitsListDao extends ProductionBasicRestDao<MyExhibitsListDao.Result> {

    public List<Object> queryProductList(String ext, String actId, int offset, int limit) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("selection_id", actId);
        Map<String, Object> options = getOptions(ext);
        Result result = get(getResourceUri(), params, Result.class, options);
        if (result != null) {
            // Formal Exhibits come first, then ApplyExhibits. For example, 2 items and 3
            // apply_items give a list of 5, with the exhibits at indexes 0 and 1.
            List<Object> list = new ArrayList<>();
            // Either part may be missing; a result with neither gives an empty list, not null.
            if (result.getExhibitsList() != null){
                list.addAll(result.getExhibitsList());
            }
            if (result.getApplyExhibitsList() != null){
                list.addAll(result.getApplyExhibitsList());
            }
            return list;
        }
        // Null is returned only when no result was decoded.
        return null;
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/my_all_exhibits_list?$offset=${offset}&$limit=${limit}";
    }

    public static class Result {

        @JsonProperty("items")
        private List<Exhibits> exhibitsList;

        @JsonProperty("apply_items")
        private List<ApplyExhibits> applyExhibitsList;

        public List<Exhibits> getExhibitsList() {
            return exhibitsList;
        }

        public void setExhibitsList(List<Exhibits> exhibitsList) {
            this.exhibitsList = exhibitsList;
        }

        public List<ApplyExhibits> getApplyExhibitsList() {
            return applyExhibitsList;
        }

        public void setApplyExhibitsList(List<ApplyExhibits> applyExhibitsList) {
            this.applyExhibitsList = applyExhibitsList;
        }
    }
}
