/*
 * Deprecated download resource over the core ClientResource, offering a raw HttpResponse call and
 * getDownFileResponse, which returns a WrapperResponse; both pass the same arguments, 0 and false,
 * to their request handlers.
 */
package com.nd.smartcan.datatransfer.download;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.WrapperResponse;

import org.apache.http.HttpResponse;

/**
 * @deprecated 使用getDownFileResponse
 */
@Deprecated
public class DownUpClientResource extends ClientResource {
    private static final String TAG ="DownUpClientResource";
    public DownUpClientResource(String uri) {
        super(uri);
    }
    
    /**
     * @deprecated 使用getDownFileResponse
     */
    @Deprecated
    public HttpResponse getDownFileHttpResponse() throws ResourceException{
    	getURI();
    	return handleRequest(0,false);
    }
    
    /**
     * The entry point named by the deprecation notes; it logs and then delegates to
     * handleWrapperRequest.
     */
    public WrapperResponse getDownFileResponse() throws ResourceException{
		Logger.i(TAG, "下载 getDownFileResponse 使用handleWrapperRequest");
    	return handleWrapperRequest(0,false);
    }
}
