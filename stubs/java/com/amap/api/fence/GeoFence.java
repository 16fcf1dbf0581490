// Stand-in for the AMap location SDK's GeoFence: a circle fence, and the keys and states of its broadcasts.
package com.amap.api.fence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;

/**
 * Only a circle is held (an id, a custom id, a centre and a radius), whereas the SDK's GeoFence
 * also covers polygon, keyword and district fences.
 */
public class GeoFence implements Parcelable {

    public static final String BUNDLE_KEY_FENCESTATUS = "event";
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCEID = "fenceid";
    public static final String BUNDLE_KEY_FENCE = "fence";

    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_STAYED = 3;

    public static final int ADDGEOFENCE_SUCCESS = 0;

    private final String fenceId;
    private final String customId;
    private final double latitude;
    private final double longitude;
    private final float radius;

    GeoFence(String fenceId, String customId, DPoint center, float radius) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.latitude = center.getLatitude();
        this.longitude = center.getLongitude();
        this.radius = radius;
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    public DPoint getCenter() {
        return new DPoint(latitude, longitude);
    }

    /**
     * This stub makes getRadius package-private, so only GeoFenceClient can read it; the SDK's
     * GeoFence offers it publicly.
     */
    float getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return "GeoFence{fenceId=" + fenceId + ", customId=" + customId + ", center=" + latitude + ","
                + longitude + ", radius=" + radius + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceId);
        dest.writeString(customId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
    }

    public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel in) {
            String fenceId = in.readString();
            String customId = in.readString();
            DPoint center = new DPoint(in.readDouble(), in.readDouble());
            return new GeoFence(fenceId, customId, center, in.readFloat());
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };
}
