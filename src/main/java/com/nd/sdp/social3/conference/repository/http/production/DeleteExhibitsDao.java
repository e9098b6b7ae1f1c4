/*
 * Deletes from the formal exhibit list with a DELETE on the selection's exhibits path, passing the
 * product id as the ids query value.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除正式清单
 */
public class DeleteExhibitsDao extends ProductionBasicRestDao<Object> {

    public void deleteExhibits(String ext, String actId, String productId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("selection_id", actId);
        // The single productId is sent under the ids key, which fills the ids query placeholder.
        params.put("ids", productId);
        Map<String, Object> options = getOptions(ext);
        delete(getResourceUri(), params, Object.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/exhibits?ids=${ids}";
    }
}
