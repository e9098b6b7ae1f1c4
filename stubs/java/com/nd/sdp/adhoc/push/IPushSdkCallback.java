// Stand-in for the push SDK's callback binder interface (in the form AIDL generates): the calls that the push client
// makes into the app. The push SDK is the maker's; no registry serves it.
package com.nd.sdp.adhoc.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPushSdkCallback extends IInterface {

    void onPushStatus(boolean isConnected) throws RemoteException;

    void onPushDeviceToken(String token) throws RemoteException;

    void onPushShutdown() throws RemoteException;

    void onPushUpstreamSent(String uuid, int code) throws RemoteException;

    byte[] onPushMessage(String appId, int msgType, byte[] contentType, long msgId, long msgTime, String topic,
                         byte[] data, String[] extraKeys, String[] extraValues) throws RemoteException;

    void onPushShadowUpdated(int shadowIndex, String shadowData) throws RemoteException;

    abstract class Stub extends Binder implements IPushSdkCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
