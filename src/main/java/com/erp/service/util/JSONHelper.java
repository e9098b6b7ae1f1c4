package com.erp.service.util;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * JSON reading and writing of the service library: the ERP SDK's, and query strings as name-value pairs.
 */
public class JSONHelper extends nd.erp.sdk.util.JSONHelper {

    public static List<NameValuePair> toNameValuePairList(String query) {
        return IOHelper.toNameValuePairList(query);
    }
}
