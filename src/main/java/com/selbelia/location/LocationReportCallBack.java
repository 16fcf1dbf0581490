/*
 * Defines the Binder contract for a single call, locationChanged, which carries a latitude and a
 * longitude. It has the same three parts as LocationReport: a Stub that decodes incoming Parcels
 * and calls the method, a Proxy that encodes the two doubles and makes a blocking transact, and a
 * settable-once default used when the remote side does not handle the code. LocationReport.Stub
 * turns the binder it receives in register and unregister into one of these through asInterface.
 */
package com.selbelia.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocationReportCallBack extends IInterface {
    void locationChanged(double latitude, double longitude) throws RemoteException;

    /**
     * No-op fallback: it drops every update and has no binder.
     */
    class Default implements LocationReportCallBack {
        public void locationChanged(double latitude, double longitude) throws RemoteException {

        }

        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements LocationReportCallBack {

        /**
         * Must match on both ends, because it is both the interface token and the key for the
         * local lookup.
         */
        private final static String DESCRIPTOR = "com.selbelia.location.LocationReportCallBack";
        static final int TRANSACTION_locationChanged = 1;



        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A same-process binder gives the Stub itself, any other is wrapped in a new Proxy, and
         * null stays null.
         */
        public static LocationReportCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof LocationReportCallBack) {
                return (LocationReportCallBack) iInterface;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_locationChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // Latitude is read before longitude, the order in which the Proxy writes them.
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    this.locationChanged(latitude, longitude);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements LocationReportCallBack {
            public static LocationReportCallBack sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void locationChanged(double latitude, double longitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeDouble(latitude);
                    _data.writeDouble(longitude);
                    // Because flags are 0, this blocks the calling thread until the receiver's
                    // locationChanged returns.
                    boolean _status = mRemote.transact(TRANSACTION_locationChanged, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().locationChanged(latitude, longitude);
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
         * Throws once a default exists, even for null; null before that returns false and sets
         * nothing.
         */
        public static boolean setDefaultImpl(LocationReportCallBack impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static LocationReportCallBack getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

}
