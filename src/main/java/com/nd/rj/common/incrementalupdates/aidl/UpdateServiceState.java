/*
 * Defines a one-method Binder interface, isForceUpdate, so a caller in another process can query a
 * boolean from a service. Stub is the service-side base class: its constructor registers the
 * descriptor, onTransact decodes incoming calls, and asInterface gives clients either the local
 * Stub or a Proxy. The Proxy marshals each call into a Parcel headed by the descriptor token and
 * sends TRANSACTION_isForceUpdate. It then reads back an exception header and a 1 or 0 int, so
 * both sides must keep the same write and read order.
 */
package com.nd.rj.common.incrementalupdates.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UpdateServiceState extends IInterface {
    public boolean isForceUpdate() throws RemoteException;

    public static abstract class Stub extends Binder implements
            UpdateServiceState {
        private static final String DESCRIPTOR = "com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState";

        static final int TRANSACTION_isForceUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object within the
            // same process, so asInterface hands out the Stub directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static UpdateServiceState asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localIInterface = binder.queryLocalInterface(DESCRIPTOR);
            if ((localIInterface != null)
                    && ((localIInterface instanceof UpdateServiceState))) {
                    return (UpdateServiceState) localIInterface;
            }
            return new Proxy(binder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_isForceUpdate:
                // enforceInterface throws a SecurityException when the caller's token does not
                // match DESCRIPTOR. writeNoException comes before the result, so the Proxy's
                // readException finds the header first.
                data.enforceInterface(DESCRIPTOR);
                boolean result = isForceUpdate();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements UpdateServiceState {
            private IBinder mRemote;


            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isForceUpdate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a synchronous call that waits for the reply. readException
                    // rethrows any exception the service wrote, and any nonzero int becomes true.
                    mRemote.transact(TRANSACTION_isForceUpdate, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0 ? true : false;
                } finally {
                    // Both Parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            } 
        }
    }
}
