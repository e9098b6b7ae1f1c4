package com.nd.ele.collection.service.protocol;

/** Where the collection service is. */
public interface IClientConfig {
    String getBaseUrl();
}
