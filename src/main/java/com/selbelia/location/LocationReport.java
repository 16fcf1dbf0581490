/*
 * Defines a Binder IPC contract of four calls and implements both of its ends. On the serving
 * side, a Stub subclass supplies the four methods, and onTransact unpacks each incoming Parcel by
 * transaction code and calls them. On the calling side, Proxy packs the interface token and
 * arguments into a Parcel, sends it with a blocking transact, and rethrows any exception the
 * server wrote back. asInterface chooses between the two and hands back the Stub itself when it
 * lives in the caller's process. A static default implementation, set at most once, answers calls
 * whose code the remote side does not handle.
 */
package com.selbelia.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocationReport extends IInterface {
    void register(LocationReportCallBack cb) throws RemoteException;
    void unregister(LocationReportCallBack cb) throws RemoteException;
    void startReport(String order, String car) throws RemoteException;
    void stopReport() throws RemoteException;

    /**
     * No-op implementation: every call returns at once and asBinder gives null, so it can serve as
     * the fallback passed to Stub.setDefaultImpl.
     */
    class Default implements LocationReport {
        public void register(LocationReportCallBack cb) throws RemoteException { }

        public void unregister(LocationReportCallBack cb) throws RemoteException { }

        public void startReport(String order, String car) throws RemoteException { }

        public void stopReport() throws RemoteException { }

        public IBinder asBinder() {
            return null;
        }
    }
    abstract class Stub extends Binder implements LocationReport {
        /**
         * Proxy writes this as the interface token, and enforceInterface checks it before each
         * call is decoded. It is also the key for finding a local object, so both processes must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.selbelia.location.LocationReport";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and Proxy and onTransact
         * must map each method to the same number.
         */
        static final int TRANSACTION_register = 1;
        static final int TRANSACTION_unregister = 2;
        static final int TRANSACTION_startReport = 3;
        static final int TRANSACTION_stopReport = 4;

        public Stub() {
            // Ties this object to DESCRIPTOR, so queryLocalInterface on it returns it and
            // asInterface can skip the Proxy in-process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * A null binder gives null, and a binder from this process yields the Stub, whose methods
         * then run directly without Parcels. Any other binder is wrapped in a new Proxy on every
         * call.
         */
        public static LocationReport asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof LocationReport) {
                return (LocationReport) iIn;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for the four codes and for INTERFACE_TRANSACTION; any other code goes to
         * Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without a token check, so the peer can learn which
                // interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_register:
                    // Throws SecurityException if the caller's token is not DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder written by the Proxy arrives here as a null callback.
                    LocationReportCallBack cb = LocationReportCallBack.Stub.asInterface(data.readStrongBinder());
                    register(cb);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    unregister(LocationReportCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startReport:
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy writes them: order, then car.
                    String order = data.readString();
                    String car = data.readString();
                    startReport(order, car);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopReport:
                    data.enforceInterface(DESCRIPTOR);
                    stopReport();
                    reply.writeNoException();
                    return true;

            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements LocationReport {
            /**
             * Static, so one fallback is shared by every Proxy of this interface.
             */
            public static LocationReport sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void register(LocationReportCallBack cb) throws RemoteException {
                // Both Parcels come from a pool and go back in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flags 0 make the call synchronous: the thread blocks until the server's
                    // reply is in _reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    // A false status means the remote side did not handle the code. If a default
                    // is set, it takes the call instead and the reply is not read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().register(cb);
                        return;
                    }
                    // Rethrows an exception the server recorded in the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregister(LocationReportCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unregister, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregister(cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void startReport(String order, String car) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(order);
                    _data.writeString(car);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startReport, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startReport(order, car);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopReport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_stopReport, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopReport();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder; passing it to asInterface again gives a new Proxy
             * over it.
             */
            public IBinder asBinder() {
                return mRemote;
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }
        /**
         * Once a default is set, any further call throws, even with null. A null argument before
         * that leaves the default unset and returns false.
         */
        public static boolean setDefaultImpl(LocationReport impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static LocationReport getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
