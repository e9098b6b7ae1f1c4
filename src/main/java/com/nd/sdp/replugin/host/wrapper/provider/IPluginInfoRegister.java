/*
 * Binder interface for sending a list of NDPluginInfo to another process and getting back a
 * boolean, in the shape AIDL generates. Stub is the receiving side and decodes incoming
 * transactions into registerPluginInfo. asInterface gives callers either the local Stub or a Proxy
 * that marshals the same call across processes. Both sides must agree on DESCRIPTOR, the
 * transaction code and the order of parcel fields.
 */
package com.nd.sdp.replugin.host.wrapper.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;

import java.util.List;

public interface IPluginInfoRegister extends IInterface {
    boolean registerPluginInfo(List<NDPluginInfo> infos) throws RemoteException;

    abstract class Stub extends Binder implements IPluginInfoRegister {
        private static final String DESCRIPTOR
                = "com.nd.sdp.replugin.host.wrapper.provider.IPluginInfoRegister";
        /**
         * The only transaction code this interface defines; Stub and Proxy both use it.
         */
        static final int TRANSACTION_registerPluginInfo = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPluginInfoRegister asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls skip marshalling;
            // otherwise a Proxy wraps the remote binder.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPluginInfoRegister) {
                return (IPluginInfoRegister) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerPluginInfo:
                    // Throws SecurityException if the caller's interface token doesn't match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    List<NDPluginInfo> infos = data.createTypedArrayList(NDPluginInfo.CREATOR);
                    boolean result = registerPluginInfo(infos);
                    // Reply layout the Proxy expects: a no-exception header, then 1 for true or 0
                    // for false.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPluginInfoRegister {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean registerPluginInfo(List<NDPluginInfo> infos) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(infos);
                    // Flags 0 make a blocking two-way call, so reply is filled when transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_registerPluginInfo, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the result is read.
                    reply.readException();
                    return (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
