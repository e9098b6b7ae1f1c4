package com.nd.smartcan.core.http;

import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.apache.http.HttpResponse;

/** The last interceptor of the legacy chain: it sends the request, and tries again while an error handler asks. */
@Deprecated
public class MafCallServerInterceptor implements IApfInterceptor {

    @Override
    public HttpResponse intercept(Chain chain) throws ResourceException {
        int retryCount = 0;
        while (true) {
            try {
                return chain.getNetworkClient().performRequest(chain.getNetworkRequest());
            } catch (PerformException e) {
                ResourceException rex = new ResourceException(new Status(Status.CONNECTOR_ERROR_UNKNOWN.getCode(), e.getMessage()));
                if (SecurityDelegate.getInstance().handleError(chain.getExtendedRequestDelegate(), rex) == 1
                        && ++retryCount <= chain.getMaxRetryTime()) {
                    continue;
                }
                throw rex;
            }
        }
    }

    @Override
    public int getFlag() {
        return 1;
    }
}
