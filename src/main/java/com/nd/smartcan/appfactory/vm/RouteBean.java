package com.nd.smartcan.appfactory.vm;

/**
 * One route of the config: the address as the route names it and the address it leads to.
 */
public class RouteBean {
    private final String mSourceUrl;
    private final String mDestinationUrl;

    public RouteBean(String sourceUrl, String destinationUrl) {
        mSourceUrl = sourceUrl;
        mDestinationUrl = destinationUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public String getDestinationUrl() {
        return mDestinationUrl;
    }
}
