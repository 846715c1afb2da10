// Stand-in for the AMap SDK class Marker, written from the app's callers.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private Object object;

    // made by AMap.addMarker: joins the map's marker list
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        title = options.title;
        icon = options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker();
        map.add(this);
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    // the icon; its size is the tap area
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    // takes the marker off the map
    public void remove() {
        map.remove(this);
    }
}
