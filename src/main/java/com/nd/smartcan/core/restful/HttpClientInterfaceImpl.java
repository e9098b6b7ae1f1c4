package com.nd.smartcan.core.restful;

import java.util.Map;

/** A POST through a ClientResource, with its options, bound arguments and body. */
public class HttpClientInterfaceImpl implements IHttpClientInterface {
    private final ClientResource mResource;
    private Object mPostFields;
    private String mMethod = "POST";

    public HttpClientInterfaceImpl(String resourceUri) {
        mResource = new ClientResource(resourceUri);
    }

    public void setOptions(Map<String, Object> options) {
        mResource.setOptions(options);
    }

    public void bindArgument(Map<String, Object> arguments) {
        if (arguments != null) {
            mResource.bindArgument(arguments);
        }
    }

    public void setPostFields(Object postFields) {
        mPostFields = postFields;
        mResource.addField(postFields);
    }

    @Override
    public void setMethod(String method) {
        mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }

    @Override
    public Object getPostFields() {
        return mPostFields;
    }

    @Override
    public String post() throws ResourceException {
        return mResource.post();
    }
}
