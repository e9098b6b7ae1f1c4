/*
 * Copies the header map from CloudPersonInfoBz.getBrameTraHeader onto every request sent by a
 * client it is registered on. Responses and IO failures pass through it untouched.
 */
package com.nd.cloud.org.util;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.http.HttpInterceptor;
import com.nd.cloud.base.http.RequestBuilderWrapper;
import com.nd.cloud.base.http.RequestWrapper;
import com.nd.cloud.base.http.ResponseWrapper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class OrgHttpInterceptor implements HttpInterceptor {

    /**
     * Created when the class loads, and the private constructor keeps it the only instance, so
     * getInstance returns the same object every time.
     */
    private static OrgHttpInterceptor sInstance = new OrgHttpInterceptor();

    private OrgHttpInterceptor(){}

    public static OrgHttpInterceptor getInstance(){
        return sInstance;
    }

    /**
     * Copies every entry from getBrameTraHeader onto each outgoing request. A null map adds
     * nothing, and the request is still sent.
     */
    @Override
    public void beforeRequest(RequestBuilderWrapper request) {
        Map<String, String> header = CloudPersonInfoBz.getBrameTraHeader();
        if(header != null){
            // The map is fetched again for each request, so a changed header set applies from the
            // next request onward.
            Set<String> keys = header.keySet();
            for(String key : keys){
                request.header(key, header.get(key));
            }
        }
    }

    /**
     * Left empty, so responses reach callers unchanged.
     */
    @Override
    public void afterResponse(ResponseWrapper response) {

    }

    /**
     * Left empty, so IO failures are not handled or logged here.
     */
    @Override
    public void onFailure(RequestWrapper request, IOException e) {

    }
}
