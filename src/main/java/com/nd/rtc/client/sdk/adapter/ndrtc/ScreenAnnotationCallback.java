package com.nd.rtc.client.sdk.adapter.ndrtc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The screen annotation service's callback to the engine, in the form that AIDL generates: the
 * service asks the engine to stop sharing.
 */
public interface ScreenAnnotationCallback extends IInterface {
    void onStopShare() throws RemoteException;

    abstract class Stub extends Binder implements ScreenAnnotationCallback {
        private static final String DESCRIPTOR = "com.nd.rtc.client.sdk.adapter.ndrtc.ScreenAnnotationCallback";
        static final int TRANSACTION_onStopShare = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ScreenAnnotationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ScreenAnnotationCallback ? (ScreenAnnotationCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onStopShare) {
                data.enforceInterface(DESCRIPTOR);
                onStopShare();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ScreenAnnotationCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStopShare() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onStopShare, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
