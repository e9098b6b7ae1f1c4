package com.nd.rtc.client.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.params.ConfParams;
import com.nd.rtc.client.ui.params.ParticipantInfo;
import com.nd.rtc.client.ui.status.GlobalRtcStatus;

import java.io.Serializable;

/**
 * The binder interface of the conference service that runs in its own process (start-alone mode), in the form that
 * AIDL generates: the other processes join a conference through it and ask for its state. Values travel serialized.
 */
public interface RemoteServiceInterface extends IInterface {
    void joinConference(ConfParams confParams, ConfOptions confOptions) throws RemoteException;

    ConfParams getConfParams() throws RemoteException;

    ConfOptions getConfOptions() throws RemoteException;

    boolean hasJoined() throws RemoteException;

    GlobalRtcStatus getGlobalRtcStatus() throws RemoteException;

    ParticipantInfo[] getParticipantList() throws RemoteException;

    boolean isInConferenceView(boolean containsFloatView) throws RemoteException;

    boolean existsConferenceActivity() throws RemoteException;

    void returnConferenceActivity() throws RemoteException;

    abstract class Stub extends Binder implements RemoteServiceInterface {
        private static final String DESCRIPTOR = "com.nd.rtc.client.ui.RemoteServiceInterface";
        static final int TRANSACTION_joinConference = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getConfParams = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getConfOptions = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_hasJoined = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getGlobalRtcStatus = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getParticipantList = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isInConferenceView = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_existsConferenceActivity = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_returnConferenceActivity = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteServiceInterface ? (RemoteServiceInterface) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < IBinder.FIRST_CALL_TRANSACTION || code > TRANSACTION_returnConferenceActivity) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Serializable result = null;
            switch (code) {
                case TRANSACTION_joinConference:
                    joinConference((ConfParams) data.readSerializable(), (ConfOptions) data.readSerializable());
                    break;
                case TRANSACTION_getConfParams:
                    result = getConfParams();
                    break;
                case TRANSACTION_getConfOptions:
                    result = getConfOptions();
                    break;
                case TRANSACTION_hasJoined:
                    result = hasJoined();
                    break;
                case TRANSACTION_getGlobalRtcStatus:
                    result = getGlobalRtcStatus();
                    break;
                case TRANSACTION_getParticipantList:
                    result = getParticipantList();
                    break;
                case TRANSACTION_isInConferenceView:
                    result = isInConferenceView(data.readInt() != 0);
                    break;
                case TRANSACTION_existsConferenceActivity:
                    result = existsConferenceActivity();
                    break;
                default:
                    returnConferenceActivity();
                    break;
            }
            reply.writeNoException();
            reply.writeSerializable(result);
            return true;
        }

        private static class Proxy implements RemoteServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Object call(int code, Serializable... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Serializable arg : args) {
                        if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else {
                            data.writeSerializable(arg);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readSerializable();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void joinConference(ConfParams confParams, ConfOptions confOptions) throws RemoteException {
                call(TRANSACTION_joinConference, confParams, confOptions);
            }

            @Override
            public ConfParams getConfParams() throws RemoteException {
                return (ConfParams) call(TRANSACTION_getConfParams);
            }

            @Override
            public ConfOptions getConfOptions() throws RemoteException {
                return (ConfOptions) call(TRANSACTION_getConfOptions);
            }

            @Override
            public boolean hasJoined() throws RemoteException {
                return Boolean.TRUE.equals(call(TRANSACTION_hasJoined));
            }

            @Override
            public GlobalRtcStatus getGlobalRtcStatus() throws RemoteException {
                return (GlobalRtcStatus) call(TRANSACTION_getGlobalRtcStatus);
            }

            @Override
            public ParticipantInfo[] getParticipantList() throws RemoteException {
                return (ParticipantInfo[]) call(TRANSACTION_getParticipantList);
            }

            @Override
            public boolean isInConferenceView(boolean containsFloatView) throws RemoteException {
                return Boolean.TRUE.equals(call(TRANSACTION_isInConferenceView, containsFloatView));
            }

            @Override
            public boolean existsConferenceActivity() throws RemoteException {
                return Boolean.TRUE.equals(call(TRANSACTION_existsConferenceActivity));
            }

            @Override
            public void returnConferenceActivity() throws RemoteException {
                call(TRANSACTION_returnConferenceActivity);
            }
        }
    }
}
