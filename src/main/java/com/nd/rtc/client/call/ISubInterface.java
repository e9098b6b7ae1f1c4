package com.nd.rtc.client.call;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.rtc.client.call.params.CallParamsAidl;

/**
 * The binder of the call service in the call's own process (VideoCallSubService): the main process starts the call SDK
 * there, hands it the signals it hears and asks it the call's state.
 * In the form AIDL generates: Stub is the binder that a service returns, Stub.asInterface gives the local
 * Stub in the same process and a Proxy that transacts with it from another.
 */
public interface ISubInterface extends IInterface {

    void onSignalConnectStatus(boolean isConnected) throws RemoteException;

    void init(long currentUid, String tokenClass) throws RemoteException;

    void onReceiveSignal(long msgId, long msgTime, String content) throws RemoteException;

    int getCallState() throws RemoteException;

    boolean hasInCallView() throws RemoteException;

    void showInvitedNotification(CallParamsAidl callParams) throws RemoteException;

    void playCallRing() throws RemoteException;

    void destroy() throws RemoteException;

    abstract class Stub extends Binder implements ISubInterface {
        private static final String DESCRIPTOR = "com.nd.rtc.client.call.ISubInterface";

        static final int TRANSACTION_onSignalConnectStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onReceiveSignal = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCallState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_hasInCallView = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_showInvitedNotification = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_playCallRing = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_destroy = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISubInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISubInterface) {
                return (ISubInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onSignalConnectStatus: {
                    boolean isConnected = data.readInt() != 0;
                    this.onSignalConnectStatus(isConnected);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_init: {
                    long currentUid = data.readLong();
                    String tokenClass = data.readString();
                    this.init(currentUid, tokenClass);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceiveSignal: {
                    long msgId = data.readLong();
                    long msgTime = data.readLong();
                    String content = data.readString();
                    this.onReceiveSignal(msgId, msgTime, content);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallState: {
                    int result = this.getCallState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_hasInCallView: {
                    boolean result = this.hasInCallView();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_showInvitedNotification: {
                    CallParamsAidl callParams = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.showInvitedNotification(callParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playCallRing: {
                    this.playCallRing();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_destroy: {
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISubInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSignalConnectStatus(boolean isConnected) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isConnected ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_onSignalConnectStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void init(long currentUid, String tokenClass) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(currentUid);
                    data.writeString(tokenClass);
                    remote.transact(Stub.TRANSACTION_init, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReceiveSignal(long msgId, long msgTime, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(msgId);
                    data.writeLong(msgTime);
                    data.writeString(content);
                    remote.transact(Stub.TRANSACTION_onReceiveSignal, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCallState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getCallState, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasInCallView() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_hasInCallView, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void showInvitedNotification(CallParamsAidl callParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (callParams != null) {
                        data.writeInt(1);
                        callParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_showInvitedNotification, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playCallRing() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_playCallRing, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_destroy, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
