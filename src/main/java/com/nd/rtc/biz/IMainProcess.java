package com.nd.rtc.biz;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder of the main process's service (MainProcessService): the call's own process asks it the signed-in user's
 * UC key and the meeting platform's authorization.
 * In the form AIDL generates: Stub is the binder that a service returns, Stub.asInterface gives the local
 * Stub in the same process and a Proxy that transacts with it from another.
 */
public interface IMainProcess extends IInterface {

    String getUcKey() throws RemoteException;

    String getAuthorization(boolean refresh) throws RemoteException;

    abstract class Stub extends Binder implements IMainProcess {
        private static final String DESCRIPTOR = "com.nd.rtc.biz.IMainProcess";

        static final int TRANSACTION_getUcKey = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getAuthorization = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMainProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMainProcess) {
                return (IMainProcess) local;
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
                case TRANSACTION_getUcKey: {
                    String result = this.getUcKey();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getAuthorization: {
                    boolean refresh = data.readInt() != 0;
                    String result = this.getAuthorization(refresh);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMainProcess {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getUcKey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getUcKey, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAuthorization(boolean refresh) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(refresh ? 1 : 0);
                    mRemote.transact(TRANSACTION_getAuthorization, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
