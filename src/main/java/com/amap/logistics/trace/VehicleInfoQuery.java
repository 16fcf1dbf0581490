/*
 * Parcelable time-window query keyed by vehicle id. Its Parcel layout is start time, end time,
 * then the id: the parent constructor reads the two longs before the id is read here.
 */
package com.amap.logistics.trace;

import android.os.Parcel;

/**
 * 通过车辆id查询行驶轨迹
 */
public class VehicleInfoQuery extends TraceQuery {

    public static final Creator<VehicleInfoQuery> CREATOR = new Creator<VehicleInfoQuery>() {
        @Override
        public VehicleInfoQuery createFromParcel(Parcel parcel) {
            return new VehicleInfoQuery(parcel);
        }

        @Override
        public VehicleInfoQuery[] newArray(int size) {
            return new VehicleInfoQuery[size];
        }
    };

    private final String vehicleId;

    public VehicleInfoQuery(String vehicleId, long startTime, long endTime) {
        super(startTime, endTime);
        this.vehicleId = vehicleId;
    }

    protected VehicleInfoQuery(Parcel in) {
        super(in);
        vehicleId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parent's writeToParcel writes nothing, so the two times are written here, before the
        // id, to match the read order in the Parcel constructor.
        dest.writeLong(getStartTime());
        dest.writeLong(getEndTime());
        dest.writeString(vehicleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVehicleId() {
        return vehicleId;
    }
}
