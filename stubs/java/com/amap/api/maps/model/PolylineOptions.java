// Stand-in for the AMap SDK class PolylineOptions, written from the app's callers.
package com.amap.api.maps.model;

// nothing is drawn, so nothing is kept
public class PolylineOptions {
    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
