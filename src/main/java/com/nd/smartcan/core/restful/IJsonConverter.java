package com.nd.smartcan.core.restful;

/** Turns a response body into the object that the caller wants, and an object into a request body. */
public interface IJsonConverter {
    Object toObject(String json);

    String toJson(Object object);
}
