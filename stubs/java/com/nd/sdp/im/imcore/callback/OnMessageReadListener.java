// Stand-in for the IM transport SDK (com.nd.sdp.im.imcore): a listener of the transport that the IM core SDK implements.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import java.util.List;

public interface OnMessageReadListener {
    void onMessageReadBySelf(List<ConvReadCursor> cursorList);

    void onMessageReadByPartner(List<ConvReadCursor> cursorList);
}
