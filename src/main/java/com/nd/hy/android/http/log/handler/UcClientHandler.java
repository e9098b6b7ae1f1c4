package com.nd.hy.android.http.log.handler;

import com.nd.hy.android.http.log.SmartClient;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * 新版 UC（MAC 鉴权）请求的转换与应答检查
 */
public interface UcClientHandler {

    boolean isNewRequest(Request request);

    Request putEmptyBodyIfNecessary(Request request);

    Request convertToMafRequest(Request request);

    Response checkResponse(SmartClient client, Response response, Request request) throws IOException;

    Response checkAPSNETResponse(SmartClient client, Response response, Request request) throws IOException;
}
