package com.nd.rtc.client.call;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.rtc.client.call.params.CallParamsAidl;

/**
 * The binder of the call service in the app's main process (VideoCallMainService): the call process reports the
 * call's events to it and sends signals through the app's signalling.
 * In the form AIDL generates: Stub is the binder that a service returns, Stub.asInterface gives the local
 * Stub in the same process and a Proxy that transacts with it from another.
 */
public interface IMainInterface extends IInterface {

    void onInvited(String invitor, String channel, String requestId, int callType, int channelType, String version, String extraInfo, long[] callUids) throws RemoteException;

    int sendSignal(String uid, String content, int pushQos) throws RemoteException;

    void onCancelByUserId(String uid, CallParamsAidl callInfo) throws RemoteException;

    void onRejectByUserId(String uid, CallParamsAidl callInfo) throws RemoteException;

    void timeOut(CallParamsAidl callInfo) throws RemoteException;

    void onUserBusy(String uid, CallParamsAidl callInfo) throws RemoteException;

    void onUserLeave(String uid, CallParamsAidl callInfo) throws RemoteException;

    void onCallEnd(String uid, CallParamsAidl callInfo, long duration) throws RemoteException;

    void onError(int errorCode, String errorMsg, CallParamsAidl callInfo) throws RemoteException;

    void onDisconnect(int reason, CallParamsAidl callInfo, long duration) throws RemoteException;

    void onJoinChannel(String uid, CallParamsAidl callInfo) throws RemoteException;

    void onCalleeOffline(String[] uidArr, CallParamsAidl callInfo) throws RemoteException;

    void onCallStateChanged(int state, CallParamsAidl callInfo) throws RemoteException;

    void onCallTypeChanged(int channelType, CallParamsAidl callInfo) throws RemoteException;

    void onSentInvited(String[] callees, CallParamsAidl callInfo) throws RemoteException;

    void subscribe(String topic) throws RemoteException;

    void unSubscribe(String topic) throws RemoteException;

    abstract class Stub extends Binder implements IMainInterface {
        private static final String DESCRIPTOR = "com.nd.rtc.client.call.IMainInterface";

        static final int TRANSACTION_onInvited = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_sendSignal = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCancelByUserId = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onRejectByUserId = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_timeOut = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onUserBusy = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onUserLeave = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onCallEnd = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onDisconnect = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onJoinChannel = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onCalleeOffline = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onCallStateChanged = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onCallTypeChanged = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onSentInvited = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_unSubscribe = IBinder.FIRST_CALL_TRANSACTION + 16;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMainInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMainInterface) {
                return (IMainInterface) local;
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
                case TRANSACTION_onInvited: {
                    String invitor = data.readString();
                    String channel = data.readString();
                    String requestId = data.readString();
                    int callType = data.readInt();
                    int channelType = data.readInt();
                    String version = data.readString();
                    String extraInfo = data.readString();
                    long[] callUids = data.createLongArray();
                    this.onInvited(invitor, channel, requestId, callType, channelType, version, extraInfo, callUids);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendSignal: {
                    String uid = data.readString();
                    String content = data.readString();
                    int pushQos = data.readInt();
                    int result = this.sendSignal(uid, content, pushQos);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_onCancelByUserId: {
                    String uid = data.readString();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onCancelByUserId(uid, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRejectByUserId: {
                    String uid = data.readString();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onRejectByUserId(uid, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_timeOut: {
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.timeOut(callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserBusy: {
                    String uid = data.readString();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onUserBusy(uid, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserLeave: {
                    String uid = data.readString();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onUserLeave(uid, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallEnd: {
                    String uid = data.readString();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    long duration = data.readLong();
                    this.onCallEnd(uid, callInfo, duration);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onError(errorCode, errorMsg, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisconnect: {
                    int reason = data.readInt();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    long duration = data.readLong();
                    this.onDisconnect(reason, callInfo, duration);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onJoinChannel: {
                    String uid = data.readString();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onJoinChannel(uid, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCalleeOffline: {
                    String[] uidArr = data.createStringArray();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onCalleeOffline(uidArr, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallStateChanged: {
                    int state = data.readInt();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onCallStateChanged(state, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallTypeChanged: {
                    int channelType = data.readInt();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onCallTypeChanged(channelType, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSentInvited: {
                    String[] callees = data.createStringArray();
                    CallParamsAidl callInfo = data.readInt() != 0 ? CallParamsAidl.CREATOR.createFromParcel(data) : null;
                    this.onSentInvited(callees, callInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribe: {
                    String topic = data.readString();
                    this.subscribe(topic);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unSubscribe: {
                    String topic = data.readString();
                    this.unSubscribe(topic);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMainInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInvited(String invitor, String channel, String requestId, int callType, int channelType, String version, String extraInfo, long[] callUids) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(invitor);
                    data.writeString(channel);
                    data.writeString(requestId);
                    data.writeInt(callType);
                    data.writeInt(channelType);
                    data.writeString(version);
                    data.writeString(extraInfo);
                    data.writeLongArray(callUids);
                    remote.transact(Stub.TRANSACTION_onInvited, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendSignal(String uid, String content, int pushQos) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uid);
                    data.writeString(content);
                    data.writeInt(pushQos);
                    remote.transact(Stub.TRANSACTION_sendSignal, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancelByUserId(String uid, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uid);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onCancelByUserId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRejectByUserId(String uid, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uid);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onRejectByUserId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void timeOut(CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_timeOut, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUserBusy(String uid, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uid);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onUserBusy, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUserLeave(String uid, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uid);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onUserLeave, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCallEnd(String uid, CallParamsAidl callInfo, long duration) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uid);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeLong(duration);
                    remote.transact(Stub.TRANSACTION_onCallEnd, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDisconnect(int reason, CallParamsAidl callInfo, long duration) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(reason);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeLong(duration);
                    remote.transact(Stub.TRANSACTION_onDisconnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onJoinChannel(String uid, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uid);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onJoinChannel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCalleeOffline(String[] uidArr, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(uidArr);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onCalleeOffline, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCallStateChanged(int state, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onCallStateChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCallTypeChanged(int channelType, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelType);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onCallTypeChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSentInvited(String[] callees, CallParamsAidl callInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(callees);
                    if (callInfo != null) {
                        data.writeInt(1);
                        callInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onSentInvited, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void subscribe(String topic) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(topic);
                    remote.transact(Stub.TRANSACTION_subscribe, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unSubscribe(String topic) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(topic);
                    remote.transact(Stub.TRANSACTION_unSubscribe, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
