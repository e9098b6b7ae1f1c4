/*
 * Adapts a Retrofit request to the smartcan ClientResource stack and turns the smartcan response
 * back into a Retrofit Response. request() first reads the base class's private NetworkRequest by
 * reflection. bindOutput then copies the method, body and headers onto it and adds the User-Agent,
 * Accept and DNS switch headers. Finally handleHttpRequest sends it, and convertResponse wraps the
 * result, reading the body lazily through InputAdapter.
 */
package com.nd.sdp.android.uc.client.rest;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.sdp.android.uc.client.rest.elearning.ElearningManager;
import com.nd.sdp.android.uc.client.util.ClientResUtils;
import com.nd.sdp.android.uc.client.util.MethodMapper;
import com.nd.sdp.android.uc.client.util.ReflectionUtil;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.network.base.http.ClientHeader;
import com.nd.smartcan.network.base.http.ClientResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ClientResourceAdapter extends ClientResource {
    /**
     * Used when no component name, or a null one, is passed in.
     */
    public static final String BASE_COMPONENT_NAME = "mutual-framework";
    private final String mComponentName;
    private Request mRetrofitRequest;
    /**
     * Name of the private field on the ClientResource base that request() reads by reflection.
     */
    private static final String REQUEST_FIELD_NAME="mNetworkRequest";
    /**
     * Header name that UcClientNetInterceptor looks for and strips; bindOutput sends it with the
     * value "false".
     */
    public static final String DNS_SWITCH="ele101_dns";
    private UcClientInterceptor mClientInterceptor;

    public ClientResourceAdapter(Request request){
        this(request,BASE_COMPONENT_NAME);
    }
    public ClientResourceAdapter(Request request, String componentName) {
       this(request,componentName,null);
    }

    public ClientResourceAdapter(Request request, String componentName,UcClientInterceptor clientInterceptor){
        super(request.getUrl());
        this.mRetrofitRequest = request;
        this.mComponentName = componentName == null? BASE_COMPONENT_NAME : componentName;
        this.mClientInterceptor = clientInterceptor;
    }

    /**
     * Throws UnSupportException when the reflected NetworkRequest is missing, which lets the
     * caller fall back to another client. A null ClientResponse gives a null Response.
     */
    public Response request() throws UnSupportException,ResourceException {
        NetworkRequest request= (NetworkRequest) ReflectionUtil.getDeclaredFieldValue(this,REQUEST_FIELD_NAME);
        if(request==null){
            throw new UnSupportException();
        }
        // DNS optimization is switched off here, and the DNS switch header added in bindOutput
        // tells the interceptor to switch it off again when the request is sent.
        request.optimizeDns(false);
        bindOutput(mRetrofitRequest, request);
         try {
             ClientResponse response = handleHttpRequest(MethodMapper.getMethodValue(mRetrofitRequest.getMethod()));
             return response == null ? null : convertResponse(mRetrofitRequest.getUrl(), response);
         } catch (ResourceException e) {
                throw e;
         }
    }

    /**
     * Order matters: method, body, User-Agent, the Retrofit headers, and last the map headers,
     * which ElearningManager and the interceptor may change. A null Retrofit request leaves the
     * NetworkRequest untouched, including its method.
     */
    private void bindOutput(Request request, NetworkRequest clientRequest) {
        if (request == null) {
            return;
        }
        clientRequest.method(MethodMapper.getMethodValue(request.getMethod()));
        if (request.getBody() != null) {
            OutputAdapter output = new OutputAdapter(request.getBody());
            clientRequest.output(output);

            // Only a zero-length body gets an explicit JSON Content-Type header here; non-empty
            // bodies get none from this method.
            if (request.getBody().length() == 0) {
                clientRequest.addHeader("Content-Type", "application/json");
            }
        }

        // This runs before the Retrofit headers are copied, so it only sees a User-Agent already
        // on the NetworkRequest, not one from the Retrofit request.
        modifyUserAgent(clientRequest);

        List<retrofit.client.Header> headerList = request.getHeaders();
        if (headerList != null) {
            for (retrofit.client.Header header : headerList) {
                clientRequest.addHeader(header.getName(), header.getValue());
            }
        }
        // Accept and the DNS switch go into a map first, so ElearningManager and the optional
        // interceptor can change or drop them before they become headers. Keys are unique, but the
        // order they are added in is unspecified.
        Map<String,String> headersMap = new HashMap<>();
        headersMap.put("Accept", getAcceptHeader(request));
        headersMap.put(DNS_SWITCH,"false");
        ElearningManager.onRebuildHeaders(clientRequest,headersMap);
        if (mClientInterceptor != null) {
            // Runs after ElearningManager and receives the map as it left it.
            mClientInterceptor.onRebuildHeaders(clientRequest,headersMap);
        }

        for (Map.Entry<String,String> entry : headersMap.entrySet()) {
            clientRequest.addHeader(entry.getKey(),entry.getValue());
        }
    }

    /**
     * Picks Accept from the URL host. A URL whose host is in UrlUtil.getBasicPlatformHosts() gets
     * "application/sdp+json"; any other host gets "application/json".
     */
    protected String getAcceptHeader(Request request) {
        URI uri = URI.create(request.getUrl());
        String host = uri.getHost();

        if (UrlUtil.getBasicPlatformHosts().contains(host)) {
            Log.d("UcClient", "request basic platform: " + request.getUrl());
            return "application/sdp+json";
        }

        return "application/json";
    }

    /**
     * With no existing User-Agent, the app's agent string is added as is. With an existing value
     * such as "X/1", the new header reads "X/1 " followed by the app's agent string.
     */
    private void modifyUserAgent(NetworkRequest clientRequest) {
        String dnsFlag = getUserAgent(clientRequest);
        if (dnsFlag == null) {
            clientRequest.addHeader("User-Agent", UserAgentUtils.get(AppContextUtils.getContext()));
        } else {
            clientRequest.addHeader("User-Agent", dnsFlag + " " + UserAgentUtils.get(AppContextUtils.getContext()));
        }
    }

    /**
     * Returns the value of the first header named exactly "User-Agent" (case-sensitive), or null
     * when there are no headers or none match.
     */
    private String getUserAgent(NetworkRequest clientRequest) {
        List<ClientHeader> headers = clientRequest.getCrHeaders();
        if (headers != null) {
            for (ClientHeader header : headers) {
                if (header.getName().equals("User-Agent")) {
                    return header.getValue();
                }
            }
        }
        return null;
    }

    private Response convertResponse(String url, ClientResponse response) {
        InputAdapter input = new InputAdapter(response);
        // Only code, message and body are carried over; the Retrofit Response always gets an empty
        // header list.
        return new Response(url, response.code(), response.otherMessage(), new ArrayList<Header>(), input);
    }


    /**
     * Wraps a Retrofit TypedOutput so the smartcan request can write it, passing every call
     * straight to the wrapped object.
     */
    private static class OutputAdapter implements TypedOutput {

        private retrofit.mime.TypedOutput mOutput;

        public OutputAdapter(retrofit.mime.TypedOutput output) {
            this.mOutput = output;
        }

        public String fileName() {
            return mOutput.fileName();
        }

        public String mimeType() {
            return mOutput.mimeType();
        }

        public long length() {
            return mOutput.length();
        }

        public void writeTo(OutputStream out) throws IOException {
            mOutput.writeTo(out);
        }
    }

    private static class InputAdapter implements TypedInput {
        private ClientResponse response;
        /**
         * Caches the stream body so later in() calls can reuse the bytes after the response stream
         * has been read once.
         */
        private byte[] mData;

        public InputAdapter(ClientResponse response) {
            this.response = response;
        }

        @Override
        public String mimeType() {
            return ClientResUtils.getContentType(response);
        }

        @Override
        public long length() {
            if (response == null)
                return 0;
            // Reports the response's declared content length, which need not match the byte count
            // of the source() string.
            return response.getContentLength();
        }

        @Override
        public InputStream in() throws IOException {
            if(response==null)
                return null;
            // A non-null source() string takes precedence and is encoded as UTF-8. Each call
            // returns a fresh stream over it.
            String string = response.source();
            if (string != null) {
                return new ByteArrayInputStream(string.getBytes(StandardCharsets.UTF_8));
            } else {

                if(mData == null) {
                    mData = IOUtils.readToByteArray(response.getInputStream());
                }

                return new ByteArrayInputStream(mData);
            }
        }
    }
}
