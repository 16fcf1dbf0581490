/*
 * Apart from its coordinates, a place is fixed once built through the nested Builder, which copies
 * each value into the new object. Builder fields that were never set keep Java's defaults, so type
 * is 0 and both coordinates are 0.0. setLatitude and setLongitude let the coordinates be filled in
 * after construction.
 */
package com.selbelia.logistics.modules.activity.paperlist;

/**
 * A highway entrance (type 0) or exit picked from the input tips. Latitude and longitude stay 0
 * until known, which makes GeocodeTranslate look them up.
 */
public class InwardOutward {
    private String name;
    private int type;
    private String address;
    private double latitude;
    private double longitude;

    private InwardOutward(Builder builder) {
        name = builder.name;
        type = builder.type;
        address = builder.address;
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static final class Builder {
        private String name;
        private int type;
        private String address;
        private double latitude;
        private double longitude;

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder latitude(double val) {
            latitude = val;
            return this;
        }

        public Builder longitude(double val) {
            longitude = val;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several places.
         */
        public InwardOutward build() {
            return new InwardOutward(this);
        }
    }
}
