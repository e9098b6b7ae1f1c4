package com.erp.service.util.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Sees each response of {@link NDHttpRequest} and may give another in its place (null keeps it).
 */
public interface OnResponsedListener {

    HttpResponse onResponsed(HttpClient client, HttpUriRequest request, HttpResponse response);
}
