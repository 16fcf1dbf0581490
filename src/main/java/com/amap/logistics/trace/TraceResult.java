package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史轨迹查询结果：一条或多条轨迹，每条为按时间排列的轨迹点
 */
public class TraceResult implements Parcelable {

    /**
     * 轨迹列表
     */
    public List<Track> tracks = new ArrayList<>();

    /**
     * 一条轨迹
     */
    public static class Track {
        private final List<Point> points = new ArrayList<>();

        public List<Point> getPoints() {
            return points;
        }
    }

    /**
     * 轨迹点：纬度、经度
     */
    public static class Point {
        public final double latitude;
        public final double longitude;

        public Point(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * 结果只在进程内随消息的Bundle传递，不写入Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
