/*
 * Collects device and network details plus request, response and error data into a map, serializes
 * it to JSON and hands it to DataCollection.methodTracing as one traced event. Each public e
 * overload funnels into the map overload, which adds the cached system info under sysInfo before
 * sending. The system info map is a single static map shared by every call and returned by
 * reference.
 */
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class EventUtil {
    private static final String TAG = "EventUtil";
    public static final String TRACE_NAME = "appfactoryfile";
    /**
     * Created lazily by getSysInfo; device fields are filled once, while network fields are
     * overwritten on every call.
     */
    private static Map<String,Object> mSysInfo;

    public static Map<String,Object> getSysInfo(Context ctx) {
        // Device-level fields are read only on the first call, and only if ctx is non-null on that
        // call; later calls never fill them.
        if (mSysInfo == null) {
            mSysInfo = new ConcurrentHashMap<String,Object>();
            if(ctx != null){
                String appName = SystemInfoUtil.getAppName(ctx);
                // ConcurrentHashMap rejects null values, so each lookup that may return null is
                // replaced with an empty string.
                mSysInfo.put("appName", appName == null ? "" :appName);
                String m = SystemInfoUtil.getModel();
                mSysInfo.put("model", m == null ? "" :m);
                String deviceId = Tools.getPhoneIMEIorESN(ctx);
                mSysInfo.put("deviceId", deviceId == null ? "" :deviceId);
                String versionName = SystemInfoUtil.getVersionName(ctx);
                mSysInfo.put("versionName", versionName == null ? "" :versionName);
                mSysInfo.put("versionCode", SystemInfoUtil.getVersionCode(ctx));
            }
        }
        // Language, IP and network state can change at runtime, so they are refreshed on every
        // call.
        String language = SystemInfoUtil.getDefaultLanguage();
        mSysInfo.put("defaultLanguage", language == null ? "" : language);
        String ip = Tools.getHostIp();
        mSysInfo.put("ip", ip == null ? "" : ip);
        if(ctx != null) {
            String type = SystemInfoUtil.getNetworkTypeName(ctx);
            mSysInfo.put("network", type == null ? "" : type);
            mSysInfo.put("isNetworkAvailable", Tools.isNetworkAvailable(ctx));
        }
        return mSysInfo;
    }

    /**
     * Returns an empty map unless e is a ResourceException; header is added only when the cause is
     * a PerformException carrying an Apache response, and body only when extra error info exists.
     */
    public static Map<String,Object> getResponseFormException(Exception e) {
        Map<String, Object> map = new HashMap<String,Object>();
        if (e != null && e instanceof ResourceException) {

            if(e.getCause() != null && e.getCause() instanceof PerformException) {
                PerformException ex = (PerformException) e.getCause();
                if(ex.getResponse()!=null) {
                    List<Header> headers  = Arrays.asList(((PerformException) e.getCause()).getResponse().getAllHeaders());
                    map.put("header",headers);
                }
            }

            ExtraErrorInfo errorInfo = ((ResourceException) e).getExtraErrorInfo();
            if(errorInfo != null)
                map.put("body",errorInfo.getJson());

        }
        return map;
    }


    /**
     * A null map sends nothing; caller entries are added after sysInfo, so a caller key named
     * sysInfo replaces it.
     */
    public static void e(Context ctx, String eventType, String eventName, Map<String, Object> map) {
        if(map != null ) {
            Map<String,Object> params = new HashMap<>();
            params.put("sysInfo", getSysInfo(ctx));
            params.putAll(map);
            DataCollection.methodTracing(ctx, eventType, eventName,mapToJsonStr(params));
        }
    }

    public static void e(Context ctx, String eventType, String eventName, Map<String, Object> map,final Exception e, final ClientResource cr){
        Map<String, Object> params = new HashMap<>();
        if (e != null) {
            if (e instanceof ResourceException) {
                Map<String,Object> respMap = new HashMap<>();
                // A PerformException cause carries an Apache HttpResponse; otherwise the status
                // and headers come from the OkHttp response held by the ResourceException.
                if(e.getCause() != null && e.getCause() instanceof PerformException) {
                    HttpResponse resp = ((PerformException) e.getCause()).getResponse();

                    if(resp!=null) {
                        List<Header> headers = Arrays.asList(((PerformException) e.getCause()).getResponse().getAllHeaders());
                        respMap.put("header",headers);
                        respMap.put("status",resp.getStatusLine());
                    }

                } else {
                    Response resp = ((ResourceException) e).getResponse();
                    if(resp != null) {
                        respMap.put("header",resp.headers());
                        respMap.put("status",resp.code());
                    }
                }

                ExtraErrorInfo errorInfo = ((ResourceException) e).getExtraErrorInfo();
                if(errorInfo != null)
                    respMap.put("body",errorInfo.getJson());

                params.put("response", respMap);
            }

            // The full stack trace is recorded for any exception, not only for a
            // ResourceException.
            String estr = Log.getStackTraceString(e);

            params.put("error",estr);

        }

        if(cr != null ) {
            Map<String,Object> reqMap = new HashMap<>();
            reqMap.put("url",cr.getURI());
            reqMap.put("headers",cr.getHeaders());
            params.put("request",reqMap);
        }

        // Caller entries go in last, so they overwrite any response, error or request key of the
        // same name.
        if(map!= null && !map.isEmpty()) {
            params.putAll(map);
        }

        // params is never null here, so this call always sends an event, even with no exception,
        // resource or map.
        e(ctx,eventType,eventName,params);
    }

    public static void e(Context ctx, String eventType, String eventName, String msg) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg",msg);
        e(ctx,eventType,eventName,params);
    }


    private static String mapToJsonStr(Map<String,Object> map) {
        String result = "";
        try{
            result = Json2Std.getObectMapper().writeValueAsString(map);
        }catch (JsonProcessingException e) {
            // On failure the empty string is still returned and traced.
            Log.e(TAG, "APF"+e.getMessage());
        }
        return result;
    }


}
