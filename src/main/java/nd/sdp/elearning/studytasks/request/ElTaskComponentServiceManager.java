/*
 * Holds the two injected REST proxies and exposes them through getters. The constructor fills both
 * fields by asking the shared component to inject this instance, so they are set before the
 * constructor returns.
 */
package nd.sdp.elearning.studytasks.request;

import javax.inject.Inject;

import nd.sdp.elearning.studytasks.request.depend.ElTaskComponentManagerComponent;

public class ElTaskComponentServiceManager {
    @Inject
    protected ClientApi mClientApi;

    @Inject
    protected GatewayClientApi mGatewayClientApi;

    public ElTaskComponentServiceManager() {
        ElTaskComponentManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public GatewayClientApi getGatewayClientApi() {
        return mGatewayClientApi;
    }
}
