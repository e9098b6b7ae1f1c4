package com.nd.smartcan.core.restful;

/** A request that is ready to be sent, now or later from the pending queue. */
public interface IHttpClientInterface {
    /** The HTTP method: the pending queue sends POSTs. */
    void setMethod(String method);

    /** The data that the POST sends. */
    Object getPostFields();

    /** Sends the POST; the answer's body. */
    String post() throws ResourceException;
}
