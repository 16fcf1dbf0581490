/*
 * Defines a Binder contract with two calls: one shows a warning message with an int colour, and
 * the other dismisses it with a boolean flag. As in the location interfaces, Stub decodes each
 * incoming Parcel by transaction code and calls the methods, Proxy encodes the arguments and makes
 * a blocking transact, and asInterface picks between them by process. A static default, settable
 * once, handles calls whose code the remote side does not handle, and Default is a no-op that can
 * fill that role.
 */
package com.selbelia.logistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WarningCallBack extends IInterface {
    void showWarningInfo(String message, int color) throws RemoteException;
    void dismissWarningInfo(boolean isAnimator) throws RemoteException;

    abstract class  Stub extends Binder implements WarningCallBack {
        /**
         * Written as the interface token and checked before decoding; it is also the key for
         * finding a same-process Stub.
         */
        private static final String DESCRIPTOR = "com.selbelia.logistics.WarningCallBack";
        /**
         * Proxy and onTransact must use the same number for each method.
         */
        static final int TRANSACTION_showWarningInfo = 1;
        static final int TRANSACTION_dismissWarningInfo = 2;
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        /**
         * Returns null for null, the Stub itself when the binder is local, and otherwise a new
         * Proxy.
         */
        public static WarningCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof WarningCallBack) {
                return (WarningCallBack) iIn;
            }
            return new WarningCallBack.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes other than these two and INTERFACE_TRANSACTION go to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_showWarningInfo:
                    // The token must match the descriptor before the message and the colour are
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    String msg = data.readString();
                    // The message string is read before the colour int, matching the Proxy.
                    int color = data.readInt();
                    showWarningInfo(msg,color);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dismissWarningInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // Parcels carry the boolean as an int, and any nonzero value counts as true,
                    // which matches the 1 or 0 that the Proxy writes.
                    boolean isAnimator = data.readInt() != 0;
                    dismissWarningInfo(isAnimator);
                    reply.writeNoException();
                    return true;

            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements WarningCallBack {
            /**
             * Shared by every Proxy of this interface; setDefaultImpl writes it and the calls read
             * it through getDefaultImpl.
             */
            public static WarningCallBack sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void showWarningInfo(String msg, int color) throws RemoteException {
                // Both Parcels come from a pool and are returned in finally, even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    _data.writeInt(color);
                    // Flags 0 make this a blocking call that waits for the receiver's reply.
                    boolean _status = mRemote.transact(TRANSACTION_showWarningInfo, _data, _reply, 0);
                    // A false status means the remote side did not handle the code. If a default
                    // is set, it takes the call instead and the reply is skipped.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().showWarningInfo(msg, color);
                        return;
                    }
                    // Rethrows an exception the receiver wrote; after writeNoException it returns
                    // normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            public void dismissWarningInfo(boolean isAnimator) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isAnimator ? 1 : 0);
                    boolean _status = mRemote.transact(TRANSACTION_dismissWarningInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().dismissWarningInfo(isAnimator);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                return mRemote;
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }
        /**
         * After a default is set, any call throws, even with null; null before that returns false
         * and stores nothing.
         */
        public static boolean setDefaultImpl(WarningCallBack impl) {
            if (WarningCallBack.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                WarningCallBack.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static WarningCallBack getDefaultImpl() {
            return WarningCallBack.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Every call does nothing and asBinder gives null.
     */
    class Default implements WarningCallBack {

        @Override
        public void showWarningInfo(String message, int color) throws RemoteException {

        }

        @Override
        public void dismissWarningInfo(boolean isAnimator) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
