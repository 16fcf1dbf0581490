/*
 * Declares the route fence service's two calls, along with the Stub and Proxy that carry them over
 * Binder. A client turns the service's binder into this interface with asInterface. It then sends
 * a list of GeoPoint fences, or asks for all fences to be dropped. The Proxy writes the interface
 * token and any list into a pooled Parcel and transacts synchronously. Stub.onTransact checks the
 * token, rebuilds the list with GeoPoint.CREATOR and calls the service's implementation.
 */
package com.selbelia.fence;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract of the route fence service: set the fences to watch, or drop them all. Both
 * sides must use the same descriptor, transaction codes and argument order.
 */
public interface GeoFenceReport extends IInterface {
    /**
     * The list arrives as a new ArrayList rebuilt from the Parcel, not the caller's list object.
     */
    void addGeoFence(List<GeoPoint> geoPoints) throws RemoteException;

    void removeAllGeoFence() throws RemoteException;

    abstract class Stub extends Binder implements GeoFenceReport {
        /**
         * Written as the token on every call and checked by enforceInterface; both ends must hold
         * the same string.
         */
        private static final String DESCRIPTOR = "com.selbelia.fence.GeoFenceReport";
        /**
         * Wire codes. Both ends must agree on them.
         */
        static final int TRANSACTION_addGeoFence = 1;
        static final int TRANSACTION_removeAllGeoFence = 2;

        public Stub() {
            // Lets queryLocalInterface return this stub to in-process callers, so they bypass
            // parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, an in-process stub is returned as is, and anything else is
         * wrapped in a Proxy.
         */
        public static GeoFenceReport asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof GeoFenceReport) {
                return (GeoFenceReport) iIn;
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
                    // Descriptor query from the framework, answered without a token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addGeoFence:
                    data.enforceInterface(DESCRIPTOR);
                    // The list travels as a typed list; a null list arrives as null.
                    addGeoFence(data.createTypedArrayList(GeoPoint.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeAllGeoFence:
                    data.enforceInterface(DESCRIPTOR);
                    // Carries no arguments beyond the interface token.
                    removeAllGeoFence();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements GeoFenceReport {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void addGeoFence(List<GeoPoint> geoPoints) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the size, then each GeoPoint through its writeToParcel. A null list
                    // is written as size -1, which createTypedArrayList turns back into null.
                    _data.writeTypedList(geoPoints);
                    // Synchronous call; the finally below recycles both pooled Parcels, even on
                    // failure.
                    mRemote.transact(TRANSACTION_addGeoFence, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void removeAllGeoFence() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_removeAllGeoFence, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder, so the service's identity survives being
                // passed on.
                return mRemote;
            }
        }
    }
}
