package com.nd.sdp.live.core.play.monitor;

import com.nd.sdp.live.core.play.entity.PlayParams;

import rx.Observable;

/**
 * Keeps a viewer's seat at a broadcast: the heartbeat that the watching is counted (charged) by, and leaving.
 */
public interface ILiveStatusMonitor {
    Observable<PlayParams> startChargeTimer(String bid, String hid, int watchType, int heartSeconds);

    void stopChargeTimer(String bid, String hid, int watchType);

    void destroyChargingSubscription();

    void liveSeatOut(String bid, String seatHid);
}
