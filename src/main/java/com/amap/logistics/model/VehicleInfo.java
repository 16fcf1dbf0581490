package com.amap.logistics.model;

/**
 * 车辆信息
 */
public class VehicleInfo {

    /**
     * 车辆用途，写入导航引擎的 vehicle/usage 配置
     */
    private int vehicleUsage;

    /**
     * 能源类型、车辆状态：无人读取，不保存
     */
    public void setEnergyType(int energyType) {
    }

    public void setState(int state) {
    }

    public int getVehicleUsage() {
        return vehicleUsage;
    }
}
