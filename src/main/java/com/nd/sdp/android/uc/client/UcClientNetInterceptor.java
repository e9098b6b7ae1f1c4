/*
 * Intercepts each outgoing network request, takes the DNS switch header off it, and turns DNS
 * optimization off when that header's value is "false" before passing the request down the chain.
 * A single instance comes from getInstance, and UcRestClient registers it with SecurityDelegate
 * only when the registered list does not already contain it.
 */
package com.nd.sdp.android.uc.client;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.core.adapter.ICrInterceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.ClientHeader;
import com.nd.smartcan.network.base.http.ClientResponse;

import java.util.List;

public class UcClientNetInterceptor implements ICrInterceptor {
    /**
     * Volatile is needed for double-checked locking, so another thread never sees a partly
     * constructed instance.
     */
    private volatile static UcClientNetInterceptor mUcClientNetInterceptor;

    private UcClientNetInterceptor() {
    }

    public static UcClientNetInterceptor getInstance() {
        if (mUcClientNetInterceptor == null) {
            synchronized (UcClientNetInterceptor.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (mUcClientNetInterceptor == null) {
                    mUcClientNetInterceptor = new UcClientNetInterceptor();
                }
            }
        }
        return mUcClientNetInterceptor;
    }

    @Override
    public ClientResponse intercept(Chain chain) throws ResourceException {
        NetworkRequest request = chain.getNetworkRequest();
        String dnsFlag = getUserAgent(request);
        // Only the exact value "false" disables DNS optimization. A missing header or any other
        // value leaves the request's setting alone, though the header has still been removed.
        if (dnsFlag!= null && dnsFlag.equals("false")) {
            Ln.d("UcClientNetInterceptor:nds:false");
            request.optimizeDns(false);
        }
        return chain.proceed(request);
    }

    // Takes the DNS switch header off the request and returns its value.
    private String getUserAgent(NetworkRequest request) {
        List<ClientHeader> headers = request.getCrHeaders();
        if (headers != null) {
            for (ClientHeader header : headers) {
                if (header.getName().equals("ele101_dns")) {
                    // Returning right after the removal ends the loop, so only the first matching
                    // header is taken off.
                    headers.remove(header);
                    return header.getValue();
                }
            }
        }
        return null;
    }
}
