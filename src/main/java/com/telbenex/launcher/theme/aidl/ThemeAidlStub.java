package com.telbenex.launcher.theme.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder side of ThemeAidl, in the shape of an AIDL stub: the theme app's service extends it,
 * and asInterface turns the binder that a connection receives into a ThemeAidl.
 */
public abstract class ThemeAidlStub extends Binder implements ThemeAidl {
    private static final String DESCRIPTOR = "com.telbenex.launcher.theme.aidl.ThemeAidl";
    private static final int TRANSACTION_GET_VERSION = IBinder.FIRST_CALL_TRANSACTION;

    public ThemeAidlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Gives null for null, the local ThemeAidl when the binder lives in this process, else a
     * proxy that calls the other process.
     */
    public static ThemeAidl asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ThemeAidl) {
            return (ThemeAidl) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_GET_VERSION) {
            data.enforceInterface(DESCRIPTOR);
            int version = getVersion();
            reply.writeNoException();
            reply.writeInt(version);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    /** Sends getVersion as a transaction to a ThemeAidlStub in another process. */
    private static class Proxy implements ThemeAidl {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public int getVersion() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                this.remote.transact(TRANSACTION_GET_VERSION, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
