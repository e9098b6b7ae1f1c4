package com.nd.ele.collection.data;

/** The body of a request that adds a collection; SourceRequest names the source whose collection is deleted. */
public class CollectionBody {

    public static class SourceRequest {
    }
}
