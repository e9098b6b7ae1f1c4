/*
 * Builds the interceptor list for one resource call and runs it through a chain starting at index
 * 0, in a legacy HttpResponse form and a ClientResponse form. The order is the resource's own
 * interceptors, then, if network interceptors are enabled, the network interceptors and a terminal
 * caller, otherwise a terminal interceptor that returns null. When the resource options set the
 * safe-mode key to the String "true", only interceptors flagged with bit 1 are kept. The retry
 * limit comes from SecurityDelegate.get_retry_times and is handed to every chain.
 */
package com.nd.smartcan.core.http;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkClientExt;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.adapter.IApfCrInterceptor;
import com.nd.smartcan.core.adapter.ICrInterceptor;
import com.nd.smartcan.core.adapter.MafRealCallInterceptor;
import com.nd.smartcan.core.adapter.RealHttpInterceptorChain;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.network.base.http.ClientResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class MafRealCall {

    /**
     * Options key checked for safe mode; only the exact String value "true" enables it, so a
     * Boolean true or "TRUE" does not.
     */
    static final String Apf_Private_Test_Safe_Mode = "apf-private-test-safe-mode";

    private static final String TAG = "MafRealCall";
    private final ClientResource clientResource;

    public MafRealCall(ClientResource clientResource) {
        this.clientResource = clientResource;
    }

    @Deprecated
    public HttpResponse getResponseWithInterceptorChain(NetworkRequest request, NetworkClient client, IExtendedRequestDelegate extendedRequestDelegate) throws ResourceException {
        // Build a full stack of interceptors.
        List<Interceptor> interceptors = new ArrayList<>();
        if (clientResource.getInterceptors() != null) {
            interceptors.addAll(clientResource.getInterceptors());
        }

        if (clientResource.isUseNetworkInterceptor()) {
            if (clientResource.getNetworkInterceptors() != null) {
                interceptors.addAll(clientResource.getNetworkInterceptors());
            }
            // Appended last so it runs after every other interceptor that proceeds.
            interceptors.add(new MafCallServerInterceptor());
        } else {
            // Returns null without a network call, so the call's result is null unless an earlier
            // interceptor returns without proceeding.
            interceptors.add(new MafVirtualLastInterceptor());
        }

        List<Interceptor> finalInterceptors = new ArrayList<>();
        boolean safeMode = false;
        if (null != clientResource.getOptions()) {
            Object object = clientResource.getOptions().get(Apf_Private_Test_Safe_Mode);
            if (object instanceof String) {
                if (object.toString().equals("true")) {
                    safeMode = true;
                }
            }
        }

        if (safeMode) {
            Log.d(TAG, "enter safe-mode");
            for (Interceptor interceptor : interceptors) {
                // Interceptors lacking the flag interface are dropped in safe mode, whatever they
                // do.
                if (!(interceptor instanceof IApfInterceptor)) {
                    Log.d(TAG, "rm interceptor 111 :" + interceptor.getClass().getName());
                    continue;
                }

                // only interceptors carrying the safe-mode flag are kept
                if ((((IApfInterceptor) interceptor).getFlag() & 1) <= 0) {
                    Log.d(TAG, "rm interceptor 222 :" + interceptor.getClass().getName());
                    continue;
                }

                finalInterceptors.add(interceptor);
            }

        } else {
            // Same list, not a copy; nothing modifies it afterwards.
            finalInterceptors = interceptors;
        }

        // Call the first interceptor in the chain.
        int retryTimes = SecurityDelegate.get_retry_times(clientResource);
        // Both the chain and its first proceed use the same request.
        RealInterceptorChain chain = new RealInterceptorChain(finalInterceptors, 0, request, retryTimes, client, extendedRequestDelegate);
        HttpResponse response = chain.proceed(request);
        return response;
    }

    public ClientResponse getResponseWithCrInterceptorChain(final NetworkRequest request, final NetworkClientExt networkClient, IExtendedRequestDelegate extendedRequestDelegate) throws ResourceException {
        // Build a full stack of interceptors.
        List<ICrInterceptor> interceptors = new ArrayList<>();
        if (clientResource.getCrInterceptors() != null) {
            interceptors.addAll(clientResource.getCrInterceptors());
        }

        if (clientResource.isUseNetworkInterceptor()) {
            if (clientResource.getNetworkHttpInterceptors() != null) {
                interceptors.addAll(clientResource.getNetworkHttpInterceptors());
            }
            // A new instance per call, so its one-time 408 retry counter starts at zero for each
            // request.
            interceptors.add(new MafRealCallInterceptor());
        } else {
            interceptors.add(new MafVirtualLastInterceptor());
        }

        List<ICrInterceptor> finalInterceptors = new ArrayList<>();
        boolean safeMode = false;
        if (null != clientResource.getOptions()) {
            Object object = clientResource.getOptions().get(Apf_Private_Test_Safe_Mode);
            if (object instanceof String) {
                if (object.toString().equals("true")) {
                    safeMode = true;
                }
            }
        }

        if (safeMode) {
            Log.d(TAG, "enter safe-mode");
            for (ICrInterceptor interceptor : interceptors) {
                if (!(interceptor instanceof IApfCrInterceptor)) {
                    Log.d(TAG, "rm interceptor 111 :" + interceptor.getClass().getName());
                    continue;
                }

                // Both possible terminal interceptors here return flag 1, so the filtered list is
                // never empty and the first proceed cannot hit the index assertion.
                if ((((IApfCrInterceptor) interceptor).getFlag() & IApfCrInterceptor.FLAG_SAFE_MODE_INTERCEPTOR) <= 0) {
                    Log.d(TAG, "rm interceptor 222 :" + interceptor.getClass().getName());
                    continue;
                }

                finalInterceptors.add(interceptor);
            }

        } else {
            // The unfiltered list is used directly when safe mode is off.
            finalInterceptors = interceptors;
        }

        // Call the first interceptor in the chain.
        int retryTimes = SecurityDelegate.get_retry_times(clientResource);
        // Runs the list from index 0; the result is whatever the first interceptor returns,
        // possibly null.
        RealHttpInterceptorChain chain = new RealHttpInterceptorChain(finalInterceptors, 0, request, retryTimes, networkClient, extendedRequestDelegate);
        ClientResponse response = chain.proceed(request);
        return response;
    }
}
