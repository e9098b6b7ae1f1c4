/*
 * Builds an IContentLibRequestImpl from a search-list request. It copies the library id, turns
 * paged return off, and carries the caller's org id, business type, service name and host in an
 * extra map under fixed keys. The other request fields keep their defaults.
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib;

import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentLibRequest;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentLibRequestImpl;
import com.nd.sdp.android.safetycompliance.sdk.search.ISearchListRequest;

import java.util.HashMap;
import java.util.Map;

public class ContentLibModuleHelper {

    public static IContentLibRequest createContentLibSearchListRequest(ISearchListRequest request, String libraryId){

        IContentLibRequestImpl iSearchListRequest = new IContentLibRequestImpl();
        iSearchListRequest.setLibraryId(libraryId);
        // With paged return off, pageNo and pageSize keep their default of 0.
        iSearchListRequest.setPagingReturn(false);

        Map<String, String> extraMap =  new HashMap<String, String>();
        extraMap.put("sdp_org_id", request.getSdpOrgId());
        extraMap.put("sdp_biz_type", request.getSdpBizType());
        extraMap.put("service_name", request.getCsServiceName());
        extraMap.put("cs_host", request.getCsHost());
        iSearchListRequest.setExtraMap(extraMap);

        return iSearchListRequest;
    }
}
