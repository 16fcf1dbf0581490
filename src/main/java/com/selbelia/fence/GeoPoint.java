package com.selbelia.fence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A route fence to watch: a circle of radius metres around lat/lon. id is the fence's global id,
 * used as the geofence customId, and orderId the order number it is reported against. Parcelable,
 * because it crosses the GeoFenceReport binder.
 */
public class GeoPoint implements Parcelable {
    private Double lat;
    private Double lon;
    private Integer radius;
    private String id;
    private String orderId;

    public GeoPoint(Double lat, Double lon, Integer radius, String id, String orderId) {
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
        this.id = id;
        this.orderId = orderId;
    }

    /**
     * Fields are read in the order writeToParcel writes them. writeValue keeps a null as null.
     */
    protected GeoPoint(Parcel in) {
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lon = (Double) in.readValue(Double.class.getClassLoader());
        radius = (Integer) in.readValue(Integer.class.getClassLoader());
        id = in.readString();
        orderId = in.readString();
    }

    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel in) {
            return new GeoPoint(in);
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Integer getRadius() {
        return radius;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lat);
        dest.writeValue(lon);
        dest.writeValue(radius);
        dest.writeString(id);
        dest.writeString(orderId);
    }

    @Override
    public String toString() {
        return "GeoPoint{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", radius=" + radius +
                ", id='" + id + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
