package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 历史轨迹查询参数：起止时间(毫秒)。
 * A subclass writes the two times first in its writeToParcel; this class's Parcel constructor
 * reads them back.
 */
public abstract class TraceQuery implements Parcelable {

    private final long startTime;
    private final long endTime;

    public TraceQuery(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    protected TraceQuery(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
