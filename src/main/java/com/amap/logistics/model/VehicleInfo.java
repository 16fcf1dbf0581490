/*
 * Plain holder for three integer vehicle attributes. The setters store any int without checks, and
 * a field that is never set reads as 0.
 */
package com.amap.logistics.model;

/**
 * 车辆信息
 */
public class VehicleInfo {

    /**
     * 能源类型
     */
    private int energyType;

    /**
     * 车辆状态
     */
    private int state;

    /**
     * 车辆用途，写入导航引擎的 vehicle/usage 配置
     */
    private int vehicleUsage;

    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVehicleUsage() {
        return vehicleUsage;
    }
}
