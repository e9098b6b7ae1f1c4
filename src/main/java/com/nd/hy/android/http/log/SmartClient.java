/*
 * Runs each Retrofit request through a transport client chosen per host-and-method key, and
 * records an HttpMessage for it. The client choice is cached in memory and in SharedPreferences.
 * When no choice is stored yet, it is found by trying client types in turn after runtime failures.
 * Requests the UC handler marks as new are converted before sending, and their responses are
 * checked by the handler afterwards. setExporterror switches logging between all requests and
 * non-200 responses only.
 */
package com.nd.hy.android.http.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.android.http.log.handler.UcClientHanderImal;
import com.nd.hy.android.http.log.handler.UcClientHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.appengine.UrlFetchClient;
import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * SmartClient 选择可用的Client 进行网络访问，并记录日志
 */
public class SmartClient implements Client {
    private final String CACHE_CLIENT_TYPE = "CACHE_CLIENT_TYPE";
    /**
     * Maps a key such as "h_GET" (host h, method GET) to the client chosen for it.
     */
    private Map<String, Client> mClientMap;
    private SharedPreferences sp = null;
    /**
     * Fallback counter kept across all requests and never reset in the shown code, so later
     * fallbacks start where earlier ones stopped.
     */
    private int mType = 0;
    private ILogger mLogger;
    private boolean  mExportSuccess = true;//导出成功的日志，导出错误的日志会自动导入
    private UcClientHandler mUcClientHandler;


    public SmartClient(Context context) {
        sp = context.getSharedPreferences(CACHE_CLIENT_TYPE, Context.MODE_PRIVATE);
        mLogger = DefaultLogger.getsInstance();
        mClientMap = new HashMap<>();
        mUcClientHandler = new UcClientHanderImal();
    }

    public Response execute(Request request) throws IOException {
        HttpMessage httpMessage =  HttpLogHelper.buildRequestMessage(request);
        // Decided on the original request, before any conversion below.
        boolean isNewRequest =  mUcClientHandler.isNewRequest(request);
        Response response  = null;
        try {
            if (isNewRequest) {
                request = mUcClientHandler.putEmptyBodyIfNecessary(request);
                request = mUcClientHandler.convertToMafRequest(request);
            }
            long startTime = System.nanoTime();
            response = executeRequest(request);
            // With export of successes off, a 200 response returns here; it skips body logging and
            // the checkResponse step below. ASP.NET-powered responses go through
            // checkAPSNETResponse instead.
            if (!mExportSuccess && response != null && response.getStatus() == 200) {
                if (HttpUtils.isAspNetPoweredBy(response)) {
                    return mUcClientHandler.checkAPSNETResponse(this, response, request);
                }
                return response;
            } else {
                // Covers executeRequest only, including any client fallback retries inside it.
                long elapsedTimeMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
                if (httpMessage != null && response != null) {
                    // Keeps the possibly buffered response returned by the helper so that its body
                    // can still be read.
                    response = HttpLogHelper.buildResponseMessage(httpMessage, response, elapsedTimeMs);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if(httpMessage != null) {
                httpMessage.errorMessage = HttpLogHelper.buildRequestErrorMessage(e);
            }
            // Rethrown after recording; the finally block saves the log before the exception
            // propagates.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            if(httpMessage != null) {
                httpMessage.errorMessage = HttpLogHelper.buildRequestErrorMessage(e);
            }
            throw e;
        } finally {
            //mExportSuccess 为 false 时只记录非200的日志
            if(mExportSuccess){
                mLogger.saveLog(httpMessage);
            }else{
                if(response != null && response.getStatus() != 200) {
                    mLogger.saveLog(httpMessage);
                }
            }
        }
        if (isNewRequest) {
            response = mUcClientHandler.checkResponse(this, response, request);
        }

        return response;
    }


    private Response executeRequest(Request request) throws IOException {
        String key = getKey(request);
        if (mClientMap.containsKey(key)) {
            return mClientMap.get(key).execute(request);
        } else {
            // -1 means no client type is stored for this key.
            int clientType = sp.getInt(key, -1);
            if (clientType != -1) {
                // The instance cached in the map and the one executing this request are two
                // separate objects of the same type.
                mClientMap.put(key, getClient(clientType));
                return getClient(clientType).execute(request);
            } else {
                // Passes -1, which getClient maps to OkClient for the first attempt.
                return tryClient(request, clientType);
            }
        }
    }

    private String getKey(Request request) {
        return getHost(request.getUrl()) + "_" + request.getMethod();
    }

    private Response tryClient(Request request, int clientType) throws IOException {
        Client client = getClient(clientType);
        boolean  isNewRequest = mUcClientHandler.isNewRequest(request);
        Response response = null;
        try {
            if (isNewRequest) {
                request = mUcClientHandler.putEmptyBodyIfNecessary(request);
                request = mUcClientHandler.convertToMafRequest(request);
            }
            response = client.execute(request);
            String key = getKey(request);
            mClientMap.put(key, client);
            // A first attempt with -1 is stored as 0; both map to OkClient.
            putToShared(key, clientType == -1 ? 0 : clientType);
        } catch (RuntimeException e) {
            // Trace from a fresh instance: -1 fails, and mType 1 tries UrlConnectionClient.
            // Failures then move on to 2 (Apache) and 3 (UrlFetch), then to 4 (default OkClient)
            // because 3 ≤ 3. When 4 fails, 4 > 3, so the exception is thrown.
            mType++;
            if (clientType <= 3) {
                return tryClient(request, mType);
            }
            throw e;
        } catch (IOException e) {
            // IO failures are not retried with another client.
            throw e;
        }
        if (isNewRequest) {
            response = mUcClientHandler.checkResponse(this, response, request);
        }
        return response;
    }

    private Client getClient(int clientType) {
        Client client = null;
        // Types 0–3 pick specific clients; any other value, including -1, falls back to OkClient.
        switch (clientType) {
            case 0:
                client = new OkClient();
                break;
            case 1:
                client = new UrlConnectionClient();
                break;
            case 2:
                client = new ApacheClient();
                break;
            case 3:
                client = new UrlFetchClient();
                break;
            default:
                client = new OkClient();
                break;
        }
        return client;
    }


    public  void  setLogger(ILogger logger){
        this.mLogger  =  logger;
    }

    private void putToShared(String key, int clientType) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, clientType);
        // commit writes synchronously, blocking the calling thread until the preference is stored.
        editor.commit();
    }

    private String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    public void  setExporterror(boolean export){
        mExportSuccess = export;
    }

}
