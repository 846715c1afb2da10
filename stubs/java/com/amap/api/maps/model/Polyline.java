// Stand-in for the AMap SDK class Polyline, written from the app's callers.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Polyline> map;

    // made by AMap.addPolyline: joins the map's line list
    public Polyline(List<Polyline> map) {
        this.map = map;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }
}
