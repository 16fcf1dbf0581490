/*
 * Defines a Binder interface for the nine calls declared below, with a Stub that receives them and
 * a Proxy that sends them. Stub.asInterface gives a caller in the same process the Stub object
 * itself, and otherwise a Proxy. The Proxy writes the interface token and the arguments into a
 * Parcel and calls transact with a transaction code. Stub.onTransact checks the token, reads the
 * arguments back in the same order, calls the implementation and writes a no-exception header plus
 * any return value. When transact returns false, a Proxy forwards the call to a default
 * implementation if one was set.
 */
package com.selbelia.distance;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may pass through a Proxy to another
 * process; calculateDistance is the only one that returns a value.
 */
public interface DistancePen extends IInterface {
    void addTheEndOfGeofence(String endGid, double lat, double lon, float radius) throws RemoteException;

    void admissionClock(String gid, double lat, double lon, float radius) throws RemoteException;

    void artificialClock() throws RemoteException;

    float calculateDistance(double startLat, double startLon, double endLat, double endLon) throws RemoteException;

    void confirmTo() throws RemoteException;

    void navigationToRigin(double targetLat, double targetLon, String targetAddress) throws RemoteException;

    /**
     * The callback travels as the binder from its asBinder(); a null callback is sent as a null
     * binder.
     */
    void register(DistancePenCallBack distancePenCallBack) throws RemoteException;

    void sweepCodeByCar(String serialNumber) throws RemoteException;

    void unregister(DistancePenCallBack distancePenCallBack) throws RemoteException;

    public static abstract class Stub extends Binder implements DistancePen {
        /**
         * The Proxy writes this token first into every request, and enforceInterface checks it in
         * onTransact, so a request carrying another token is refused. The same string is the key
         * passed to attachInterface.
         */
        private static final String DESCRIPTOR = "com.selbelia.distance.DistancePen";
        /**
         * These codes are not in method order. Both ends must agree on them.
         */
        static final int TRANSACTION_addTheEndOfGeofence = 5;
        static final int TRANSACTION_admissionClock = 3;
        static final int TRANSACTION_artificialClock = 4;
        static final int TRANSACTION_calculateDistance = 9;
        static final int TRANSACTION_confirmTo = 6;
        static final int TRANSACTION_navigationToRigin = 8;
        static final int TRANSACTION_register = 1;
        static final int TRANSACTION_sweepCodeByCar = 7;
        static final int TRANSACTION_unregister = 2;

        /**
         * attachInterface ties this object to DESCRIPTOR, which lets queryLocalInterface in
         * asInterface return it directly to callers in the same process, with no Parcel copying.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is a DistancePen is returned as
         * is, so same-process calls run directly on the Stub. Any other binder gets a new Proxy on
         * each call.
         */
        public static DistancePen asInterface(IBinder iBinder) {
            if (iBinder != null) {
                android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                if (queryLocalInterface != null && (queryLocalInterface instanceof DistancePen)) {
                    return (DistancePen) queryLocalInterface;
                }

                return new Proxy(iBinder);
            } else {
                return null;
            }
        }

        public static DistancePen getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once: after that, any further call throws, even with null.
         * Passing null while none is set returns false and leaves it unset. The value is static
         * and is shared by every Proxy.
         */
        public static boolean setDefaultImpl(DistancePen distancePen) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (distancePen == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = distancePen;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself; a Proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The reply to INTERFACE_TRANSACTION carries only the descriptor string.
            if (code != INTERFACE_TRANSACTION) {
                // Each case first checks the interface token, then reads the arguments in exactly
                // the order the Proxy wrote them. A Parcel carries no field names, so a changed
                // order or type on one side misreads every later value; for example,
                // admissionClock reads a String, two doubles, then a float.
                switch (code) {
                    case TRANSACTION_register /*1*/:
                        data.enforceInterface(DESCRIPTOR);
                        // The binder read here is turned back into a callback through
                        // DistancePenCallBack.Stub.asInterface before register receives it;
                        // unregister does the same in its own case.
                        register(com.selbelia.distance.DistancePenCallBack.Stub.asInterface(data.readStrongBinder()));
                        // This header is what the Proxy's readException consumes before anything
                        // else in the reply.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_unregister /*2*/:
                        data.enforceInterface(DESCRIPTOR);
                        unregister(com.selbelia.distance.DistancePenCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_admissionClock /*3*/:
                        data.enforceInterface(DESCRIPTOR);
                        admissionClock(data.readString(), data.readDouble(), data.readDouble(), data.readFloat());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_artificialClock /*4*/:
                        data.enforceInterface(DESCRIPTOR);
                        artificialClock();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_addTheEndOfGeofence /*5*/:
                        data.enforceInterface(DESCRIPTOR);
                        addTheEndOfGeofence(data.readString(), data.readDouble(), data.readDouble(), data.readFloat());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_confirmTo /*6*/:
                        data.enforceInterface(DESCRIPTOR);
                        confirmTo();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_sweepCodeByCar /*7*/:
                        data.enforceInterface(DESCRIPTOR);
                        sweepCodeByCar(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_navigationToRigin /*8*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Here the two doubles come before the String, the reverse of
                        // admissionClock and addTheEndOfGeofence, matching the order
                        // navigationToRigin's Proxy writes.
                        navigationToRigin(data.readDouble(), data.readDouble(), data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_calculateDistance /*9*/:
                        data.enforceInterface(DESCRIPTOR);
                        // The four doubles are read as start latitude, start longitude, end
                        // latitude and end longitude, the same order the Proxy writes them.
                        float calculateDistance = calculateDistance(data.readDouble(), data.readDouble(), data.readDouble(), data.readDouble());
                        reply.writeNoException();
                        // The float must follow the no-exception header, because the Proxy calls
                        // readException before readFloat.
                        reply.writeFloat(calculateDistance);
                        return true;
                    default:
                        // Codes outside 1 to 9, other than INTERFACE_TRANSACTION, go to
                        // Binder.onTransact, which returns false for codes it does not handle.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Sends each call to the wrapped remote binder. Every method obtains a request Parcel and
         * a reply Parcel, writes the token and the arguments, and calls transact with flags 0 so
         * that it waits for the reply. It recycles both Parcels in finally, even when
         * readException throws.
         */
        private static class Proxy implements DistancePen {
            /**
             * This field is static, so one fallback serves every Proxy. It is set through
             * Stub.setDefaultImpl and used only when transact returns false.
             */
            public static DistancePen sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void register(DistancePenCallBack cb) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is still written, as a null binder, so the Stub side always
                    // finds one binder value to read.
                    if (cb != null) {
                        iBinder = cb.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    // When transact succeeds, or fails with no fallback set, readException
                    // rethrows any exception the Stub side recorded in the reply. Only a false
                    // transact with a fallback set reaches the line below.
                    if (this.mRemote.transact(Stub.TRANSACTION_register, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().register(cb);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregister(DistancePenCallBack cb) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (cb != null) {
                        iBinder = cb.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_unregister, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().unregister(cb);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void admissionClock(String startGid, double lat, double lon, float radius) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(startGid);
                    data.writeDouble(lat);
                    data.writeDouble(lon);
                    data.writeFloat(radius);
                    // The write order String, double, double, float must stay in step with the
                    // TRANSACTION_admissionClock case in onTransact.
                    if (this.mRemote.transact(Stub.TRANSACTION_admissionClock, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().admissionClock(startGid, lat, lon, radius);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void artificialClock() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_artificialClock, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().artificialClock();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addTheEndOfGeofence(String endGid, double lat, double lon, float radius) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(endGid);
                    data.writeDouble(lat);
                    data.writeDouble(lon);
                    data.writeFloat(radius);
                    // The layout is the same as admissionClock's; only the transaction code, 5
                    // instead of 3, tells the two calls apart on the Stub side.
                    if (this.mRemote.transact(Stub.TRANSACTION_addTheEndOfGeofence, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().addTheEndOfGeofence(endGid, lat, lon, radius);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void confirmTo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_confirmTo, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().confirmTo();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sweepCodeByCar(String serialNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serialNumber);
                    if (this.mRemote.transact(Stub.TRANSACTION_sweepCodeByCar, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().sweepCodeByCar(serialNumber);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void navigationToRigin(double targetLat, double targetLon, String targetAddress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeDouble(targetLat);
                    data.writeDouble(targetLon);
                    data.writeString(targetAddress);
                    if (this.mRemote.transact(Stub.TRANSACTION_navigationToRigin, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().navigationToRigin(targetLat, targetLon, targetAddress);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float calculateDistance(double startLat, double startLon, double endLat, double endLon) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeDouble(startLat);
                    data.writeDouble(startLon);
                    data.writeDouble(endLat);
                    data.writeDouble(endLon);
                    // The test is inverted compared with the other methods so that the fallback's
                    // value can be returned directly. A false transact with a fallback set returns
                    // the fallback's result, and every other path reads the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_calculateDistance, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().calculateDistance(startLat, startLon, endLat, endLon);
                    }
                    reply.readException();
                    // After a reply with no exception, the next value is the float the Stub wrote;
                    // for example, if the implementation returned 1250.5, readException finds the
                    // clear header and readFloat returns 1250.5.
                    return reply.readFloat();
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

    /**
     * This DistancePen does nothing: every void method returns at once, calculateDistance gives
     * 0.0f, and asBinder gives null, so it has no binder of its own. It can be passed to
     * Stub.setDefaultImpl as a fallback that accepts calls without acting on them.
     */
    public static class Default implements DistancePen {
        @Override
        public void register(DistancePenCallBack cb) throws RemoteException {
        }

        @Override
        public void unregister(DistancePenCallBack cb) throws RemoteException {
        }

        @Override
        public void admissionClock(String startGid, double lat, double lon, float radius) throws RemoteException {
        }

        @Override
        public void artificialClock() throws RemoteException {
        }

        @Override
        public void addTheEndOfGeofence(String endGid, double lat, double lon, float radius) throws RemoteException {
        }

        @Override
        public void confirmTo() throws RemoteException {
        }

        @Override
        public void sweepCodeByCar(String serialNumber) throws RemoteException {
        }

        @Override
        public void navigationToRigin(double targetLat, double targetLon, String targetAddress) throws RemoteException {
        }

        @Override
        public float calculateDistance(double startLat, double startLon, double endLat, double endLon) throws RemoteException {
            return 0.0f;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
