package com.nd.android.sdp.netdisk.sdk.transmit;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

/**
 * Hears of the transfers (type 0 download, 1 upload): their state (0 transmitting, 1 paused, 2 done, 3 failed),
 * progress, errors and the netdisk entry that a finished upload made.
 */
public interface ITransmitObserver {
    void onTransmitStateChange(int transmitType, TransmitDentry transmitDentry, int oldState, int newState);

    void onTransmitProgress(int transmitType, TransmitDentry transmitDentry, long transmitSize, long totalSize);

    void onTransmitCompleted(int transmitType, TransmitDentry transmitDentry, NetDiskDentry netDiskDentry);

    void onException(int transmitType, TransmitDentry transmitDentry, Throwable throwable);
}
