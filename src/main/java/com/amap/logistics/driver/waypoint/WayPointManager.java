/*
 * Keeps an order's waypoints in two lists, pending in travel order and arrived, with every method
 * synchronized on the instance. setWayPoints resets both lists. updateWayPoints replaces pending
 * and appends arrivals. pollArrivedWayPoint moves the head of pending to arrived, and
 * handleLeftWayPoint can put an unfinished waypoint back at the head. Readers get copies of the
 * lists.
 */
package com.amap.logistics.driver.waypoint;

import com.amap.api.maps.model.Poi;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.WayPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单途经点管理：按顺序排列的待到达途经点与已到达途经点
 */
public class WayPointManager {

    private final List<WayPoint> pending = new ArrayList<>();
    private final List<WayPoint> arrived = new ArrayList<>();

    /**
     * 设置订单途经点，之前的途经点全部清除
     */
    public synchronized void setWayPoints(List<Poi> pois) {
        pending.clear();
        arrived.clear();
        if (pois != null) {
            for (Poi poi : pois) {
                // Null entries and entries without coordinates are skipped, so positions here need
                // not match the input list.
                if (poi != null && poi.getCoordinate() != null) {
                    pending.add(new WayPoint(poi.getCoordinate()));
                }
            }
        }
    }

    /**
     * 拼车单更新途经点：已到达的保留，其余按新列表替换
     */
    public synchronized void updateWayPoints(List<WayPointInfo> infos, DriverParams params) {
        // infos must not be null, unlike in setWayPoints.
        pending.clear();
        for (WayPointInfo info : infos) {
            if (info == null || info.getPosition() == null) {
                continue;
            }
            WayPoint wayPoint = new WayPoint(info.getPosition());
            wayPoint.setArrived(info.isArrived());
            if (info.isArrived()) {
                arrived.add(wayPoint);
            } else {
                pending.add(wayPoint);
            }
        }
        LogisticsLog.info(true, params.orderId, "更新拼车途经点，待到达：" + pending.size() + "，已到达：" + arrived.size());
    }

    /**
     * 待到达途经点个数
     */
    public synchronized int getWayPointCount() {
        return pending.size();
    }

    /**
     * 待到达途经点（副本）
     */
    public synchronized List<WayPoint> getWayPoints() {
        return new ArrayList<>(pending);
    }

    /**
     * 已到达途经点（副本）
     */
    public synchronized List<WayPoint> getArrivedWayPoints() {
        return new ArrayList<>(arrived);
    }

    /**
     * 取出刚到达的途经点，即待到达中的第一个，移入已到达
     */
    public synchronized WayPoint pollArrivedWayPoint() {
        if (pending.isEmpty()) {
            return null;
        }
        // Arrival is taken to follow pending order. The waypoint's arrived flag is not changed
        // here.
        WayPoint wayPoint = pending.remove(0);
        arrived.add(wayPoint);
        return wayPoint;
    }

    /**
     * 司机离开途经点时调用
     *
     * @return true：途经点未完成，放回待到达队首；false：已完成，不再处理
     */
    public synchronized boolean handleLeftWayPoint(WayPoint wayPoint) {
        // A waypoint flagged as arrived stays where it is. Otherwise it leaves arrived and goes to
        // the front of pending, unless pending already contains it, so repeated calls do not
        // duplicate it.
        if (wayPoint.isArrived()) {
            return false;
        }
        arrived.remove(wayPoint);
        if (!pending.contains(wayPoint)) {
            pending.add(0, wayPoint);
        }
        return true;
    }
}
