package com.nd.android.sdp.netdisk.sdk.transmit.transmitter;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

/**
 * One transfer (download or upload) of a file of the network disk.
 */
public interface ITransmitter {
    boolean start();

    boolean pause();

    boolean stop();

    void reset();

    void updateTransmit(long transmitSize, long totalSize, float speed);

    TransmitDentry getTransmitDentry();

    String getTaskId();

    /** 0 download, 1 upload. */
    int getTransmitType();

    void setTransmitListener(TransmitListener transmitListener);

    interface TransmitListener {
        void onTransmitStateChange(int transmitType, TransmitDentry transmitDentry, int oldState, int newState);

        void onTransmitProgress(int transmitType, TransmitDentry transmitDentry, long transmitedSize, long totalSize);

        void onException(int transmitType, TransmitDentry transmitDentry, Throwable e);

        void onTransmitCompleted(int transmitType, TransmitDentry transmitDentry, NetDiskDentry dentry);
    }
}
