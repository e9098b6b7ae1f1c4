package com.nd.hy.android.http.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class HttpUtils {

    /**
     * Whether the server says, through its X-Powered-By header, that it runs on ASP.NET.
     */
    public static boolean isAspNetPoweredBy(Response response) {
        for (Header header : response.getHeaders()) {
            if ("X-Powered-By".equalsIgnoreCase(header.getName()) && header.getValue() != null
                    && header.getValue().toUpperCase().contains("ASP.NET")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request with its body held as bytes, so that it can be read for the log and still be sent.
     */
    public static Request readBodyToBytesIfNecessary(Request request) throws IOException {
        TypedOutput body = request.getBody();
        if (body == null || body instanceof TypedByteArray) {
            return request;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.writeTo(out);
        return new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                new TypedByteArray(body.mimeType(), out.toByteArray()));
    }

    /**
     * The response with its body read into bytes, so that it can be read for the log and still be handed on.
     */
    public static Response readBodyToBytesIfNecessary(Response response) throws IOException {
        TypedInput body = response.getBody();
        if (body == null || body instanceof TypedByteArray) {
            return response;
        }
        InputStream in = body.in();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
                    new TypedByteArray(body.mimeType(), out.toByteArray()));
        } finally {
            in.close();
        }
    }
}
