// Stand-in for the AMap SDK's Inner_3dMap_location: a location fix as the map core passes it on.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {

    public Inner_3dMap_location(Location location) {
        super(location);
    }
}
