// Stand-in for the AMap SDK class AMapUtils, written from the app's callers.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    // haversine distance in metres
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double f1 = Math.toRadians(a.latitude);
        double f2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((f2 - f1) / 2), 2) + Math.cos(f1) * Math.cos(f2)
                * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
