package com.erp.service.util.net;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * A request whose JSON answer is read as entities.
 */
public interface IEntityRequest {

    <T> T sendForEntity(String url, List<NameValuePair> urlParam, Object javaObjForJSON, String requestMethod, Class<T> entityClaz) throws Exception;

    <T> List<T> sendForEntityList(String url, List<NameValuePair> urlParam, Object javaObjForJSON, String requestMethod, Class<T> entityClaz) throws Exception;
}
