package com.nd.android.sdp.netdisk.sdk.transmit;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.List;

/**
 * 云盘传输: downloads and uploads of the network disk, kept in the user's transfer table.
 */
public interface ITransmit {
    void login();

    void logout();

    /** The stored transfers of a type (0 download, 1 upload) in a state. */
    List<TransmitDentry> getTransmitList(int type, int state);

    void addTransmitObserver(ITransmitObserver observer);

    boolean isAddedObserver(ITransmitObserver observer);

    void removeTransmitObserver(ITransmitObserver observer);

    TransmitDentry download(NetDiskDentry dentry, String localPath, String uid, int resourceType);

    TransmitDentry upload(long parentId, String localPath, String uid, boolean isOriginal);

    boolean pause(TransmitDentry transmitDentry);

    boolean stop(TransmitDentry transmitDentry);

    boolean delete(TransmitDentry transmitDentry, boolean isStop);
}
