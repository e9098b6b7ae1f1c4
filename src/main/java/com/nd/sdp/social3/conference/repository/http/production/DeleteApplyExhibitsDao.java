/*
 * Deletes one exhibit application with a DELETE whose path takes the selection activity id and the
 * application id from the params map.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除意向提交
 */
public class DeleteApplyExhibitsDao extends ProductionBasicRestDao<Object> {

    public void deleteExhibits(String ext, String actId, String productId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("selection_id", actId);
        params.put("id", productId);
        Map<String, Object> options = getOptions(ext);
        // The response is requested as Object and discarded.
        delete(getResourceUri(), params, Object.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/apply_exhibits/${id}";
    }
}
