/*
 * Receives POI search results with their city code, or an error message.
 */
package com.nd.social.lbs.search;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface PoiSearchCallback {
    void onPoiResult(List<PoiItem> poiItems, String cityCode);

    void onError(String erroeMsg);
}
