/*
 * A Retrofit Client that sends requests through the smartcan REST stack via SimpleRestDao and maps
 * its failures to Retrofit results. Constructing a client registers the shared
 * UcClientNetInterceptor if it is missing, and on first construction per process it adds
 * User-Agent products from the app's manifest metadata. Connector failures become network
 * RetrofitErrors, other ResourceExceptions become Responses carrying the error status and JSON
 * body, and UnSupportException falls back to UcSupportClient.
 */
package com.nd.sdp.android.uc.client.rest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.android.uc.client.UcClientHandler;
import com.nd.sdp.android.uc.client.UcClientHandlerImpl;
import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.sdp.android.uc.client.UcClientNetInterceptor;
import com.nd.sdp.android.uc.client.UcSupportClient;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

public abstract class UcRestClient implements Client {
    /**
     * Process-wide guard so appendProducts does its work once; it is read and set only inside the
     * synchronized static method.
     */
    private static boolean sHasModifyUserAgent = false;
    private static boolean sHasNetworkInterceptor = false;
    private Client mSupportClient;
    private UcClientHandler mClientHandler;
    private String mComponentName;
    private UcClientInterceptor mClientInterceptor;
    public UcRestClient(String componentName) {
        this(componentName,null);
    }

    public UcRestClient(String componentName, UcClientInterceptor clientInterceptor) {
        this.mComponentName = componentName;
        this.mClientInterceptor = clientInterceptor;
        // Runs on every construction; the contains check in setNetInterceptor keeps the singleton
        // from being registered twice in sequence.
        setNetInterceptor();
        appendProducts();
    }

    private void setNetInterceptor() {
        // Registers when the list is null or does not already hold the singleton. Because
        // getInstance always returns the same object, a second client finds it already present.
        if( SecurityDelegate.getInstance().getNetworkInterceptor()==null
                ||!SecurityDelegate.getInstance().getNetworkInterceptor().contains(UcClientNetInterceptor.getInstance())){
            SecurityDelegate.getInstance().registerNetworkCrInterceptor(UcClientNetInterceptor.getInstance());
        }
    }
    private synchronized static void appendProducts() {
        if (sHasModifyUserAgent) {
            return;
        }
        // The flag is set before the metadata is read, so missing metadata or a
        // NameNotFoundException is not retried by later clients.
        sHasModifyUserAgent = true;
        HermesLogger.D.print("UserAgent","Start");

        Context context = AppContextUtils.getContext();
        try {
            ApplicationInfo info = getAppInfoForMetaData(context);
            if (info == null || info.metaData == null) {
                return;
            }
            String build_date = info.metaData.getString("build-date");
            if (!TextUtils.isEmpty(build_date)) {
                build_date = build_date.trim();
                HermesLogger.D.print("UserAgent","build-data:"+build_date);
                // Only values starting with "D" count. For example "D1.2.3" yields product E101
                // with version "1.2.3" and comment "(<package>;Android<OS release>)"; any other
                // value is only logged.
                if (build_date.startsWith("D")) {
                    String sdpVersion = build_date.substring(1);
                    String sdpComment = "(" + AppContextUtils.getContext().getPackageName() + ";Android" + Build.VERSION.RELEASE + ")";
                    UserAgentUtils.Product product = new UserAgentUtils.Product("E101", sdpVersion, sdpComment);
                    UserAgentUtils.putProduct(product);
                }
            }
            // Handled independently of build-date, so either product can be added without the
            // other.
            String e101_ua_ext = info.metaData.getString("e101-ua-ext");
            if (!TextUtils.isEmpty(e101_ua_ext)) {
                e101_ua_ext = e101_ua_ext.trim();
                HermesLogger.D.print("UserAgent","e101-ua-ext:"+e101_ua_ext);
                UserAgentUtils.Product product = new UserAgentUtils.Product(e101_ua_ext);
                UserAgentUtils.putProduct(product);
            }
        } catch (PackageManager.NameNotFoundException e) {
            HermesLogger.E.print(e);
        }
        HermesLogger.D.print("UserAgent","End");
    }


    private static ApplicationInfo getAppInfoForMetaData(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is required for info.metaData to be filled; without it the metadata checks
        // would find nothing.
        ApplicationInfo info = pm.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
        return info;
    }

    @Override
    public Response execute(Request request) throws IOException {
        SimpleRestDao dao = new SimpleRestDao("", request.getUrl());
        try {
            return dao.request(request,mComponentName,mClientInterceptor);
        } catch (ResourceException e) {
            // The handler is told about every ResourceException before deciding between throwing
            // and returning a Response.
            getClientHandler().handleResourceException(this, request, e);

            // Connector-level failures are thrown as a Retrofit network error, with the original
            // exception kept inside NetworkConnectException. Any other status becomes an ordinary
            // Response with that code, description and error JSON.
            if (Status.isConnectorError(e.getStatus().getCode())) {
                throw RetrofitError.networkError(request.getUrl(), new NetworkConnectException(e));
            }

            return new Response(request.getUrl(), e.getStatus().getCode(), e.getStatus().getDescription(), new ArrayList<>(), getInfoJson(e));
        } catch (UnSupportException e) {
            // The fallback response is also passed through the handler's checkResponse.
            return normalRequest(request);
        }
    }

    /**
     * Returns the extra error JSON as the response body, or null when the exception, its extra
     * info or the JSON text is null or empty.
     */
    private static TypedInput getInfoJson(ResourceException e) {
        if (e != null) {
            if (e.getExtraErrorInfo() != null) {
                String errorJson = e.getExtraErrorInfo().getJson();

                if (TextUtils.isEmpty(errorJson)) {
                    return null;
                }

                return new TypedString(errorJson);
            }
        }

        return null;
    }

    private Response normalRequest(Request request) throws IOException {
        Response response = getSupportClient().execute(request);
        return getClientHandler().checkResponse(this, response, request);
    }

    /**
     * Created lazily, once per client; synchronized so concurrent calls share one instance.
     */
    private synchronized UcClientHandler getClientHandler() {
        if (mClientHandler == null) {
            mClientHandler = new UcClientHandlerImpl();
        }

        return mClientHandler;
    }

    private synchronized Client getSupportClient() {
        if (mSupportClient == null) {
            mSupportClient = new UcSupportClient();
        }

        return mSupportClient;
    }

    /**
     * Extends IOException so it can pass through Client.execute's throws clause, while
     * getResourceException still gives callers the original failure.
     */
    public static class NetworkConnectException extends IOException {
        private ResourceException mResourceException;

        public NetworkConnectException(ResourceException e) {
            super(e);
            mResourceException = e;
        }

        public ResourceException getResourceException() {
            return mResourceException;
        }
    }
}
