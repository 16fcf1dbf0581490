package com.amap.logistics.trace;

/**
 * 通过车辆id查询行驶轨迹
 */
public class VehicleInfoQuery extends TraceQuery {

    private final String vehicleId;

    public VehicleInfoQuery(String vehicleId, long startTime, long endTime) {
        super(startTime, endTime);
        this.vehicleId = vehicleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVehicleId() {
        return vehicleId;
    }
}
