package com.nd.sdp.star.starmodule.dao;

import java.util.Map;

/**
 * REST calls on a URL template: each "${name}" is filled from the parameters, and the map under "$headers" is sent
 * as request headers. The JSON answer is read into the given class.
 */
public interface StarHttpDao {

    <T> T doGet(String url, Map<String, Object> params, Class<T> clazz) throws Exception;

    <T> T doPost(String url, Object body, Map<String, Object> params, Class<T> clazz) throws Exception;

    /** The HTTP method of a request. */
    enum RequestType {
        GET, POST, PUT, PATCH, DELETE
    }
}
