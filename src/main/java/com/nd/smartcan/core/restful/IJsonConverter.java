package com.nd.smartcan.core.restful;

/** Turns a response body into the object that the caller wants. */
public interface IJsonConverter {
    Object toObject(String json);
}
