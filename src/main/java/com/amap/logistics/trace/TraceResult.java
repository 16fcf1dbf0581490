/*
 * Holds history traces as a list of tracks, each an ordered list of points, and writes them to a
 * Parcel by hand. writeToParcel and CREATOR must keep the same layout: a track count, then for
 * each track a point count, followed by latitude, longitude, time and speed for each point.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史轨迹查询结果：一条或多条轨迹，每条为按时间排列的轨迹点
 */
public class TraceResult implements Parcelable {

    public static final Creator<TraceResult> CREATOR = new Creator<TraceResult>() {
        @Override
        public TraceResult createFromParcel(Parcel in) {
            TraceResult result = new TraceResult();
            int trackCount = in.readInt();
            for (int i = 0; i < trackCount; i++) {
                Track track = new Track();
                int pointCount = in.readInt();
                for (int j = 0; j < pointCount; j++) {
                    // Java evaluates constructor arguments left to right, so the four reads happen
                    // in the order they were written. Example: one track with two points reads an
                    // int 1 and an int 2, then two groups of double, double, long and float.
                    track.points.add(new Point(in.readDouble(), in.readDouble(), in.readLong(), in.readFloat()));
                }
                result.tracks.add(track);
            }
            return result;
        }

        @Override
        public TraceResult[] newArray(int size) {
            return new TraceResult[size];
        }
    };

    /**
     * 轨迹列表
     */
    public List<Track> tracks = new ArrayList<>();

    /**
     * 一条轨迹
     */
    public static class Track {
        /**
         * The field is private, but the outer class's CREATOR and writeToParcel reach it directly.
         * Other code adds points through the live list that getPoints returns.
         */
        private final List<Point> points = new ArrayList<>();

        public List<Point> getPoints() {
            return points;
        }
    }

    /**
     * 轨迹点：纬度、经度、时间(毫秒)、速度(米/秒)
     */
    public static class Point {
        public final double latitude;
        public final double longitude;
        public final long time;
        public final float speed;

        public Point(double latitude, double longitude, long time, float speed) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
            this.speed = speed;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tracks.size());
        for (Track track : tracks) {
            dest.writeInt(track.points.size());
            for (Point point : track.points) {
                dest.writeDouble(point.latitude);
                dest.writeDouble(point.longitude);
                dest.writeLong(point.time);
                dest.writeFloat(point.speed);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
