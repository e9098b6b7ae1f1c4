// Stand-in for the IM transport SDK (com.nd.sdp.im.transportlayer): a person-to-person conversation and the partner
// whose read position is asked for.
package com.nd.sdp.im.transportlayer.aidl.instream;

public class PartnerInfo {
    public final String conversationId;
    public final String partnerId;

    public PartnerInfo(String conversationId, String partnerId) {
        this.conversationId = conversationId;
        this.partnerId = partnerId;
    }
}
