/*
 * Declares the calls the service makes on the screen's callback, along with the Stub and Proxy
 * that carry them over Binder. The screen side extends Stub and implements the six methods. The
 * calling side turns the binder it holds into this interface with asInterface, which gives either
 * the stub itself in the same process or a Proxy. Each Proxy method writes the interface token and
 * its arguments into a pooled Parcel, then calls transact with flags 0, so the caller waits for
 * the reply. Stub.onTransact checks the token, reads the arguments in the same order and calls the
 * implementation. The Proxy then rethrows any exception recorded in the reply.
 */
package com.selbelia.distance;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the distance pen: the service reports check-in, arrival, scan pick-up and the
 * navigation target to the screen through it. Both sides must use the same descriptor, transaction
 * codes and argument order.
 */
public interface DistancePenCallBack extends IInterface {
    /**
     * gid crosses as a Parcel string, so null stays null. The coordinates cross as raw doubles.
     */
    void admissionClock(String gid, double lat, double lon) throws RemoteException;

    void artificialClock(double lat, double lon) throws RemoteException;

    void confirmTo(double lat, double lon) throws RemoteException;

    void showConfirmButton() throws RemoteException;

    /**
     * Note the argument order differs from admissionClock: here the string follows the
     * coordinates.
     */
    void sweepCodeByCar(double lat, double lon, String serialNumber) throws RemoteException;

    void navigationToRigin(double startLat, double startLon, String startAddress,
                           double endLat, double endLon, String endAddress) throws RemoteException;

    abstract class Stub extends Binder implements DistancePenCallBack {
        /**
         * Sent as the interface token by every Proxy call and checked by enforceInterface. Both
         * ends must carry the identical string, or every call fails the check.
         */
        private static final String DESCRIPTOR = "com.selbelia.distance.DistancePenCallBack";
        /**
         * Wire codes, in the order of the interface's methods. Both ends must agree on them.
         */
        static final int TRANSACTION_admissionClock = 1;
        static final int TRANSACTION_artificialClock = 2;
        static final int TRANSACTION_confirmTo = 3;
        static final int TRANSACTION_showConfirmButton = 4;
        static final int TRANSACTION_sweepCodeByCar = 5;
        static final int TRANSACTION_navigationToRigin = 6;

        public Stub() {
            // Registering the stub under the descriptor is what lets queryLocalInterface find it,
            // so in-process callers skip parceling entirely.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, an in-process stub is returned as is, and anything else is
         * wrapped in a Proxy.
         */
        public static DistancePenCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test rejects a local object registered under this descriptor that is
            // not of this type; such an object is then wrapped in a Proxy instead.
            if (iIn != null && iIn instanceof DistancePenCallBack) {
                return (DistancePenCallBack) iIn;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            // A stub is its own binder; the Proxy instead returns the remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_admissionClock:
                    // Throws SecurityException when the caller's token is not this descriptor,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the Proxy's write order: gid, then latitude and longitude.
                    String gid = data.readString();
                    double admissionLat = data.readDouble();
                    double admissionLon = data.readDouble();
                    admissionClock(gid, admissionLat, admissionLon);
                    // Marks success, so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_artificialClock:
                    data.enforceInterface(DESCRIPTOR);
                    double artificialLat = data.readDouble();
                    double artificialLon = data.readDouble();
                    artificialClock(artificialLat, artificialLon);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_confirmTo:
                    data.enforceInterface(DESCRIPTOR);
                    double confirmLat = data.readDouble();
                    double confirmLon = data.readDouble();
                    confirmTo(confirmLat, confirmLon);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_showConfirmButton:
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token; only the call itself crosses.
                    showConfirmButton();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sweepCodeByCar:
                    data.enforceInterface(DESCRIPTOR);
                    // Here the string comes last, after the two doubles.
                    double sweepLat = data.readDouble();
                    double sweepLon = data.readDouble();
                    String serialNumber = data.readString();
                    sweepCodeByCar(sweepLat, sweepLon, serialNumber);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_navigationToRigin:
                    data.enforceInterface(DESCRIPTOR);
                    // Start point, then end point: latitude, longitude and address each.
                    double startLat = data.readDouble();
                    double startLon = data.readDouble();
                    String startAddress = data.readString();
                    double endLat = data.readDouble();
                    double endLon = data.readDouble();
                    String endAddress = data.readString();
                    navigationToRigin(startLat, startLon, startAddress, endLat, endLon, endAddress);
                    reply.writeNoException();
                    return true;
            }
            // Codes outside this set go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements DistancePenCallBack {
            /**
             * Binder of the remote stub; every call on this Proxy goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void admissionClock(String gid, double lat, double lon) throws RemoteException {
                // Parcels come from the platform pool and must be recycled. The finally block
                // returns both, even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gid);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    // Flags 0 make the call synchronous: the thread blocks until the remote
                    // onTransact returns.
                    mRemote.transact(TRANSACTION_admissionClock, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded in the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void artificialClock(double lat, double lon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    mRemote.transact(TRANSACTION_artificialClock, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void confirmTo(double lat, double lon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    mRemote.transact(TRANSACTION_confirmTo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void showConfirmButton() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_showConfirmButton, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sweepCodeByCar(double lat, double lon, String serialNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    // Write order must match the reader in onTransact exactly, since Parcel fields
                    // carry no names: two doubles, then the string.
                    _data.writeString(serialNumber);
                    mRemote.transact(TRANSACTION_sweepCodeByCar, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void navigationToRigin(double startLat, double startLon, String startAddress,
                                          double endLat, double endLon, String endAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Six values in a fixed order: start latitude, longitude and address, then the
                    // same three for the end.
                    _data.writeDouble(startLat);
                    _data.writeDouble(startLon);
                    _data.writeString(startAddress);
                    _data.writeDouble(endLat);
                    _data.writeDouble(endLon);
                    _data.writeString(endAddress);
                    mRemote.transact(TRANSACTION_navigationToRigin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                // Passing this Proxy on to another process hands over the original remote binder,
                // not a wrapper.
                return mRemote;
            }
        }
    }
}
