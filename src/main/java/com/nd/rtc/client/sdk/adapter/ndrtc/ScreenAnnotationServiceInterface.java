package com.nd.rtc.client.sdk.adapter.ndrtc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The screen annotation service's binder interface, in the form that AIDL generates: the engine
 * hands it its callback and shows or hides the annotation toolbar.
 */
public interface ScreenAnnotationServiceInterface extends IInterface {
    void setCallback(ScreenAnnotationCallback callback) throws RemoteException;

    void show() throws RemoteException;

    void hide() throws RemoteException;

    abstract class Stub extends Binder implements ScreenAnnotationServiceInterface {
        private static final String DESCRIPTOR = "com.nd.rtc.client.sdk.adapter.ndrtc.ScreenAnnotationServiceInterface";
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_show = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_hide = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ScreenAnnotationServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ScreenAnnotationServiceInterface ? (ScreenAnnotationServiceInterface) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setCallback:
                    data.enforceInterface(DESCRIPTOR);
                    setCallback(ScreenAnnotationCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_show:
                    data.enforceInterface(DESCRIPTOR);
                    show();
                    break;
                case TRANSACTION_hide:
                    data.enforceInterface(DESCRIPTOR);
                    hide();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ScreenAnnotationServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, IBinder arg, boolean withArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withArg) {
                        data.writeStrongBinder(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(ScreenAnnotationCallback callback) throws RemoteException {
                call(TRANSACTION_setCallback, callback != null ? callback.asBinder() : null, true);
            }

            @Override
            public void show() throws RemoteException {
                call(TRANSACTION_show, null, false);
            }

            @Override
            public void hide() throws RemoteException {
                call(TRANSACTION_hide, null, false);
            }
        }
    }
}
