// Stand-in for the live player SDK (com.nd.sdp.liveplay), which no registry serves: the error that its calls throw.
package com.nd.sdp.liveplay.common.exception;

public class BaseVideoLiveError extends Exception {
    public BaseVideoLiveError(String message) {
        super(message);
    }
}
