package com.nd.rtc.biz;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface through which ConferenceComponent drives ConferenceManagerInitService, which runs the
 * conference SDK in its own process (in the form that aidl generates).
 */
public interface ConferenceManagerInitInterface extends IInterface {

    void initSdk(SdkInitParams sdkInitParams) throws RemoteException;

    void finishCurrentActivity() throws RemoteException;

    void killProcess() throws RemoteException;

    int leaveCurrentConference(boolean endIfPossible, String newHostUid) throws RemoteException;

    abstract class Stub extends Binder implements ConferenceManagerInitInterface {
        private static final String DESCRIPTOR = "com.nd.rtc.biz.ConferenceManagerInitInterface";
        static final int TRANSACTION_initSdk = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_finishCurrentActivity = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_killProcess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_leaveCurrentConference = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service itself in its own process, else a proxy that calls it through the binder. */
        public static ConferenceManagerInitInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ConferenceManagerInitInterface) {
                return (ConferenceManagerInitInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_initSdk:
                    data.enforceInterface(DESCRIPTOR);
                    initSdk(data.readInt() != 0 ? SdkInitParams.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_finishCurrentActivity:
                    data.enforceInterface(DESCRIPTOR);
                    finishCurrentActivity();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_killProcess:
                    data.enforceInterface(DESCRIPTOR);
                    killProcess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_leaveCurrentConference:
                    data.enforceInterface(DESCRIPTOR);
                    int result = leaveCurrentConference(data.readInt() != 0, data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ConferenceManagerInitInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void initSdk(SdkInitParams sdkInitParams) throws RemoteException {
                Parcel data = request();
                if (sdkInitParams != null) {
                    data.writeInt(1);
                    sdkInitParams.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_initSdk, data).recycle();
            }

            @Override
            public void finishCurrentActivity() throws RemoteException {
                call(TRANSACTION_finishCurrentActivity, request()).recycle();
            }

            @Override
            public void killProcess() throws RemoteException {
                call(TRANSACTION_killProcess, request()).recycle();
            }

            @Override
            public int leaveCurrentConference(boolean endIfPossible, String newHostUid) throws RemoteException {
                Parcel data = request();
                data.writeInt(endIfPossible ? 1 : 0);
                data.writeString(newHostUid);
                Parcel reply = call(TRANSACTION_leaveCurrentConference, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
