/*
 * Declares the warning service's three calls, along with the Stub and Proxy that carry them over
 * Binder. A client obtains the interface with asInterface, registers its WarningCallBack, and
 * unregisters it later. The callback crosses as a binder: the Proxy writes callBack.asBinder(),
 * and the Stub turns the received binder back into a WarningCallBack through
 * WarningCallBack.Stub.asInterface. Each Proxy call writes the interface token, transacts with
 * flags 0 so the caller waits, and rethrows a recorded exception. close carries no arguments.
 */
package com.selbelia.logistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the warning service: register or unregister a WarningCallBack, and close the
 * warning now shown. Both sides must use the same descriptor, transaction codes and argument order.
 */
public interface WarningManager extends IInterface {
    void register(WarningCallBack callBack) throws RemoteException;
    void unregister(WarningCallBack callBack) throws RemoteException;
    void close() throws RemoteException;

    abstract class Stub extends Binder implements WarningManager {
        /**
         * Token written by every Proxy call and checked on receipt; it must match on both ends.
         */
        private static final String DESCRIPTOR = "com.selbelia.logistics.WarningManager";
        /**
         * Wire codes. Both ends must agree on them.
         */
        static final int TRANSACTION_register = 1;
        static final int TRANSACTION_unregister = 2;
        static final int TRANSACTION_close = 3;
        public Stub() {
            // Makes this stub findable by queryLocalInterface, so same-process callers get it
            // directly.
            attachInterface(this, DESCRIPTOR);
        }
        /**
         * A null binder gives null, an in-process stub is returned as is, and anything else is
         * wrapped in a Proxy.
         */
        public static WarningManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // An object under this descriptor that is not a WarningManager is wrapped in a Proxy
            // instead of being cast.
            if (iIn != null && iIn instanceof WarningManager) {
                return (WarningManager) iIn;
            }
            return new WarningManager.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case checks the token before it reads anything, and writes no exception after the
         * implementation returns.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_register:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback travels as its binder; a null one arrives as null.
                    register(WarningCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is read back the same way as for register, so both calls see the
                    // same callback binder.
                    unregister(WarningCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    close();
                    reply.writeNoException();
                    return true;

            }
            // Codes other than the three above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements WarningManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void register(WarningCallBack callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback object itself cannot cross processes; only its binder is
                    // written, and null becomes a null binder.
                    _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    mRemote.transact(TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregister(WarningCallBack callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the same binder as register, so the two calls refer to one callback.
                    _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the call blocks until the service's close returns.
                    mRemote.transact(TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                // The remote binder, not this wrapper, is what is handed on if this Proxy is
                // parceled.
                return mRemote;
            }
        }
    }
}
