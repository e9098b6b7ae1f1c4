/*
 * Submits an exhibit application for a selection activity. It POSTs a products list, plus optional
 * extra fields, to a path rooted at the product resource URI.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意向提交
 */
public class AddExhibitsDao extends ProductionBasicRestDao<ApplyExhibits> {

    public ApplyExhibits addProduct(String ext, String actId, List<Product> productList, Map<String, String> otherInfo) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("selection_id", actId);
        // The body is a plain map, so its keys become the JSON field names products and
        // ext_fields.
        Map<String,Object> bodyParams = new HashMap<>();
        bodyParams.put("products", productList);
        // When otherInfo is null, ext_fields is left out of the body entirely rather than sent as
        // null.
        if (otherInfo != null){
            bodyParams.put("ext_fields", otherInfo);
        }
        Map<String, Object> options = getOptions(ext);
        return post(getResourceUri(), bodyParams, params, ApplyExhibits.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/apply_exhibits";
    }
}
