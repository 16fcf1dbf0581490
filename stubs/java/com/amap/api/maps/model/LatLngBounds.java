// Stand-in for the AMap SDK's LatLngBounds: the smallest box holding the points included, by its
// south-west corner (nothing reads the other).
package com.amap.api.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;

    private LatLngBounds(LatLng southwest) {
        this.southwest = southwest;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.NaN;
        private double west;

        public Builder include(LatLng point) {
            if (Double.isNaN(south)) {
                south = point.latitude;
                west = point.longitude;
            } else {
                south = Math.min(south, point.latitude);
                west = Math.min(west, point.longitude);
            }
            return this;
        }

        /**
         * Throws IllegalStateException when no point was included.
         */
        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west));
        }
    }
}
