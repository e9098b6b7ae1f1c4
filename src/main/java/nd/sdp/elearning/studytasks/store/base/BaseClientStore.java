/*
 * Gives store subclasses the two request clients; each getter builds a new
 * ElTaskComponentServiceManager and returns the client it supplies, so nothing is held between
 * calls.
 */
package nd.sdp.elearning.studytasks.store.base;

import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.request.GatewayClientApi;

public abstract class BaseClientStore {

    protected ClientApi getClientApi() {
        return new ElTaskComponentServiceManager().getClientApi();
    }

    protected GatewayClientApi getGatewayClientApi() {
        return new ElTaskComponentServiceManager().getGatewayClientApi();
    }
}
