/*
 * Edits an exhibit application with a PATCH to the same path that DeleteApplyExhibitsDao targets.
 * The body has the same shape that AddExhibitsDao posts.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑意向提交
 */
public class EditApplyExhibitsDao extends ProductionBasicRestDao<ApplyExhibits> {

    public ApplyExhibits editProduct(String ext, String actId, String produceId, List<Product> productList, Map<String, String> otherInfo) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("selection_id", actId);
        params.put("id", produceId);
        Map<String,Object> bodyParams = new HashMap<>();
        // products is always put, even when productList is null.
        bodyParams.put("products", productList);
        // When otherInfo is null, ext_fields is omitted, so the PATCH then carries only products.
        if (otherInfo != null){
            bodyParams.put("ext_fields", otherInfo);
        }
        Map<String, Object> options = getOptions(ext);
        return patch(getResourceUri(), bodyParams, params, ApplyExhibits.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/apply_exhibits/${id}";
    }
}
