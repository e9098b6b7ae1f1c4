// Stand-in for the maker's analytics SDK (com.nd.cloudatlas): told of the SDK's own errors.
package com.nd.cloudatlas;

public interface CloudAtlasErrorCallback {
    void reportInnerError(String error);
}
