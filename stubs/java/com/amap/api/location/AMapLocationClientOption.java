// Stand-in for the AMap location SDK's AMapLocationClientOption: the mode and the interval between results.
package com.amap.api.location;

public class AMapLocationClientOption {

    private long interval = 2000;

    /** The one mode there is. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    /**
     * Milliseconds between results; values below 500 are taken as 500.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(500, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** Hight_Accuracy takes the satellite (GPS) provider's fixes. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
