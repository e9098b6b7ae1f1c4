package http;

import nd.erp.sdk.http.HTTPException;

/**
 * The answer of an asynchronous request: the response, or the failure.
 */
public interface IHTTPListener<T> {

    void onSuccess(Object tag, T response);

    void onException(Object tag, HTTPException e);
}
